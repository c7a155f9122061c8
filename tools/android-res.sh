#!/usr/bin/env bash
# Makes R.java for the app and every AAR package (same ids) and target/android/resources.ap_ with Debian's aapt,
# linked against Debian's API 29 framework-res.apk. Run by Maven in generate-sources (after tools/android-deps.sh).
set -euo pipefail
cd "$(dirname "$0")/.."
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
LIBS=build/android-deps/libs.txt
[ -f "$LIBS" ] || { echo "android-res: run tools/android-deps.sh first" >&2; exit 1; }
rm -rf target/generated-sources/aapt; mkdir -p target/generated-sources/aapt target/android
args=(); pkgs=()
while read -r pkg res; do args+=(-S "$res"); pkgs+=("$pkg"); done < <(sort "$LIBS")
extra=$(IFS=:; echo "${pkgs[*]}")
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay ${extra:+--extra-packages "$extra"} \
  -M src/main/AndroidManifest.xml -I "$FRAMEWORK" -S src/main/res "${args[@]}" "${assets[@]}" \
  -J target/generated-sources/aapt -F target/android/resources.ap_
