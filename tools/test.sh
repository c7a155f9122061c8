#!/usr/bin/env bash
# Builds and runs every test from a clean checkout: installs aapt and the framework resources when missing,
# prepares the AARs (tools/android-deps.sh), then `mvn -B test`. Extra arguments go to mvn.
set -euo pipefail
cd "$(dirname "$0")/.."
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update -qq && apt-get install -y -qq aapt android-framework-res >/dev/null
fi
bash tools/android-deps.sh
mvn -B test "$@"
