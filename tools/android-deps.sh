#!/usr/bin/env bash
# Prepares the Android libraries (AARs) for Maven: run before `mvn` and after each dependency change.
# 0. installs Debian's aapt and framework resources with apt-get when they are missing;
# 1. installs the build extension local.android:aar-type:1 (type aar -> extension jar, on the class path);
# 2. collects the dependency graph of pom.xml and fetches every AAR in it;
# 3. stores each AAR's classes.jar as <artifactId>-<version>.jar beside the .aar in the local repository
#    and unpacks its res/ and manifest under build/android-deps/aar/<group>/<artifact>/ (libs.txt lists them).
# Extra arguments go to every mvn call (e.g. -Dmaven.repo.local=DIR, -o).
set -euo pipefail
cd "$(dirname "$0")/.."
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update -qq && apt-get install -y -qq aapt android-framework-res >/dev/null
fi
ROOT=$PWD
OUT=$ROOT/build/android-deps
mkdir -p "$OUT"
TMP=$(mktemp -d)
trap 'rm -rf "$TMP"' EXIT
MVN=(mvn -B -q -Dstyle.color=never "$@")

# 0. the extension, installed from a temp dir (the project pom can't load before it exists)
(cd "$ROOT/tools/aar-type" && jar cf "$TMP/aar-type.jar" META-INF)
(cd "$TMP" && "${MVN[@]}" org.apache.maven.plugins:maven-install-plugin:3.1.2:install-file \
    -Dfile="$TMP/aar-type.jar" -DgroupId=local.android -DartifactId=aar-type -Dversion=1 -Dpackaging=jar >/dev/null
  "${MVN[@]}" org.apache.maven.plugins:maven-help-plugin:3.4.1:evaluate -Dexpression=settings.localRepository \
    -DforceStdout > "$TMP/repo.txt")
REPO=$(sed 's/\x1b\[[0-9;]*m//g' "$TMP/repo.txt" | tr -d '\r\n')
[ -d "$REPO" ] || { echo "android-deps: local repository not found: $REPO" >&2; exit 1; }

STAMP=$( (cat pom.xml tools/android-deps.sh tools/aar-type/META-INF/plexus/components.xml; echo "$REPO") | sha1sum | cut -d' ' -f1)
if [ -f "$OUT/stamp" ] && [ "$(head -1 "$OUT/stamp")" = "$STAMP" ] \
   && tail -n +2 "$OUT/stamp" | while read -r j; do [ -f "$j" ] || exit 1; done; then
  exit 0
fi

# 1. the graph (POMs only)
"${MVN[@]}" org.apache.maven.plugins:maven-dependency-plugin:3.6.1:collect -DoutputFile="$TMP/graph.txt" >/dev/null
# 2. the AARs in it: type aar, or a POM that says <packaging>aar</packaging>
: > "$TMP/aars.txt"
grep -oE '^ +[^ :]+:[^ :]+:[^ :]+(:[^ :]+)?:[^ :]+:[a-z]+' "$TMP/graph.txt" | sed 's/^ *//' | sort -u | while IFS=: read -r g a t f4 f5 f6; do
  if [ -n "$f6" ]; then v=$f5; else v=$f4; fi
  dir="$REPO/${g//.//}/$a/$v"
  if [ "$t" = aar ] || grep -q '<packaging>aar</packaging>' "$dir/$a-$v.pom" 2>/dev/null; then
    echo "$g:$a:$v" >> "$TMP/aars.txt"
  fi
done
# 3. fetch the .aar files that are missing, in one run on a throw-away pom
missing=$(while IFS=: read -r g a v; do [ -f "$REPO/${g//.//}/$a/$v/$a-$v.aar" ] || echo "$g:$a:$v"; done < "$TMP/aars.txt")
if [ -n "$missing" ]; then
  mkdir -p "$TMP/fetch"
  {
    echo '<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>'
    echo '<groupId>local.android</groupId><artifactId>fetch</artifactId><version>1</version><dependencies>'
    for c in $missing; do IFS=: read -r g a v <<< "$c"
      echo "<dependency><groupId>$g</groupId><artifactId>$a</artifactId><version>$v</version><type>aar</type>"
      echo '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>'
    done
    echo '</dependencies></project>'
  } > "$TMP/fetch/pom.xml"
  (cd "$TMP/fetch" && "${MVN[@]}" org.apache.maven.plugins:maven-dependency-plugin:3.6.1:resolve >/dev/null)
fi
ASMV=9.7.1
for a in asm asm-commons asm-tree; do
  [ -f "$REPO/org/ow2/asm/$a/$ASMV/$a-$ASMV.jar" ] || (cd "$TMP" && "${MVN[@]}" org.apache.maven.plugins:maven-dependency-plugin:3.6.1:get \
    -Dartifact=org.ow2.asm:$a:$ASMV -Dtransitive=false >/dev/null)
done
ASM=$(for a in asm asm-commons asm-tree; do printf '%s:' "$REPO/org/ow2/asm/$a/$ASMV/$a-$ASMV.jar"; done)
# 4. classes.jar -> <a>-<v>.jar; res + manifest -> build/android-deps/aar/<g>/<a>
rm -rf "$OUT/aar"; : > "$OUT/libs.txt"; : > "$TMP/jars.txt"
sort "$TMP/aars.txt" | while IFS=: read -r g a v; do
  dir="$REPO/${g//.//}/$a/$v"
  x="$TMP/x/$g/$a"; mkdir -p "$x"
  (cd "$x" && unzip -q -o "$dir/$a-$v.aar")
  jar="$dir/$a-$v.jar"
  if [ -f "$x/classes.jar" ]; then cp "$x/classes.jar" "$TMP/classes.jar"; else (cd "$TMP" && jar cf classes.jar -C "$x" AndroidManifest.xml); fi
  if ls "$x"/libs/*.jar >/dev/null 2>&1; then
    mkdir -p "$x/merge" && (cd "$x/merge" && unzip -q -o "$TMP/classes.jar" && for l in "$x"/libs/*.jar; do unzip -q -o "$l"; done \
      && rm -f "$TMP/classes.jar" && jar cf "$TMP/classes.jar" .)
  fi
  if [ "$g" = io.github.scwang90 ]; then   # published against the old support library: map it to AndroidX
    java -cp "$ASM" "$ROOT/tools/Jetify.java" "$TMP/classes.jar" "$TMP/jetified.jar" && mv "$TMP/jetified.jar" "$TMP/classes.jar"
  fi
  mv "$TMP/classes.jar" "$jar"; echo "$jar" >> "$TMP/jars.txt"
  dest="$OUT/aar/$g/$a"; mkdir -p "$dest"
  cp "$x/AndroidManifest.xml" "$dest/"; [ -f "$x/R.txt" ] && cp "$x/R.txt" "$dest/"
  if [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ]; then
    cp -r "$x/res" "$dest/res"
    # aapt 1 doesn't know aapt2's short <id name="..."/> tag in values files
    # nor a format on a framework attr inside a styleable, nor an @id/ used before its @+id/ in a layout
    find "$dest/res" -path '*/values*' -name '*.xml' -exec sed -i -E -e 's#<id name="([^"]*)"( ?/>|></id>)#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
    find "$dest/res" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    pkg=$(grep -oE 'package="[^"]+"' "$x/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    echo "$pkg $dest/res" >> "$OUT/libs.txt"
  fi
done
{ echo "$STAMP"; cat "$TMP/jars.txt"; } > "$OUT/stamp"
echo "android-deps: $(wc -l < "$TMP/aars.txt") AARs ready, $(wc -l < "$OUT/libs.txt") with resources"
