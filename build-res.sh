#!/usr/bin/env bash
# Unpacks the AARs Maven copied, puts their classes on the class path and makes R and the
# resource package with Debian's aapt; writes Robolectric's test_config.properties.
set -euo pipefail
T=$1; FW=$2; B=$(cd "$(dirname "$0")" && pwd)
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
RES=(-S "$B/src/main/res"); PKGS=org.jalsadex.anrdlib
for kind in main test; do
  out=$T/classes; [ $kind = test ] && out=$T/test-classes
  for aar in "$T"/aar/$kind/*.aar; do
    [ -e "$aar" ] || continue
    d=${aar%.aar}; rm -rf "$d"; mkdir -p "$d"; unzip -qo "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -e "$j" ] && unzip -qo "$j" -d "$out" -x 'META-INF/*'; done
    if [ $kind = main ] && [ -d "$d/res" ]; then
      RES+=(-S "$d/res")
      if [ -s "$d/R.txt" ]; then PKGS+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1); fi
    fi
  done
done
aapt package -f -m --auto-add-overlay --no-crunch -M "$B/src/main/AndroidManifest.xml" -I "$FW" \
  "${RES[@]}" --custom-package ilia.anrdAcunt.ui --extra-packages "$PKGS" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=ilia.anrdAcunt.ui
P
