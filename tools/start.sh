#!/usr/bin/env bash
# Starts the app: the backend stand-in (in-process, 127.0.0.1, free port), the app pointed at it, and the
# launcher activity under Robolectric; prints each screen of the app's own flow with its visible texts.
set -euo pipefail
cd "$(dirname "$0")/.."
bash tools/android-deps.sh
mvn -B -q test -Dtest=StartTour -Dsurefire.failIfNoSpecifiedTests=false
