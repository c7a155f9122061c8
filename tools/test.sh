#!/usr/bin/env bash
# Builds and runs every test from a clean checkout: prepares aapt and the AARs (tools/android-deps.sh),
# then `mvn -B test`. Extra arguments go to mvn.
set -euo pipefail
cd "$(dirname "$0")/.."
bash tools/android-deps.sh
mvn -B test "$@"
