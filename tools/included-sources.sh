#!/usr/bin/env bash
# Mirrors src/main/java into target/included-src (symbolic links) without the files that pom.xml's
# property excluded.sources lists (first-commit files that don't compile yet); both compilers read the mirror.
set -euo pipefail
cd "$(dirname "$0")/.."
rm -rf target/included-src; mkdir -p target/included-src
cp -rs "$PWD/src/main/java/." target/included-src/
for f in ${EXCLUDED_SOURCES:-}; do
  [ -e "$f" ] || { echo "included-sources: listed file does not exist: $f" >&2; exit 1; }
  rm -f "target/included-src/${f#src/main/java/}"
done
