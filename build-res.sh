#!/usr/bin/env bash
# Unzips the AARs that Maven copied to target/aar, puts their classes into target/classes (androidx.test monitor into
# target/test-classes), and runs Debian's aapt over src/main/res (and src/main/assets) and the AARs' res/ to make R and
# target/resources.ap_.
set -euo pipefail
cd "$(dirname "$0")"
T=${1:-target}; A=$T/aar
mkdir -p $T/classes $T/test-classes $T/generated-sources/r
res=(); pkgs=()
for f in $A/*.aar; do
  d=${f%.aar}
  [ -d "$d" ] || unzip -qo "$f" -d "$d"
  if [ -f "$d/classes.jar" ]; then
    case "$d" in *androidx.test.*) unzip -qo "$d/classes.jar" -d $T/test-classes ;;
      *) unzip -qo "$d/classes.jar" -d $T/classes -x 'META-INF/*' 2>/dev/null || true ;; esac
  fi
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes -x 'META-INF/*' 2>/dev/null || true; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/resources.ap_ \
  --extra-packages "$extra" -A src/main/assets -S src/main/res "${res[@]}"
# The project holds its own Manifest class (the C2D_MESSAGE permission); aapt's copy would stand twice.
rm -f $T/generated-sources/r/com/lanvinex/privacycall/Manifest.java
