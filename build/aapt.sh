#!/bin/sh
# Expands the AARs that Maven copied to $T/aar (classes into $T/classes, resources beside them),
# then lets Debian's aapt make cn.melmeto.R and the resource package, linked with the libraries'
# own resources, and writes the file through which Robolectric finds them.
set -e
T="$1"
B="$(cd "$(dirname "$0")/.." && pwd)"
mkdir -p "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
RES="" PKGS=""
for a in "$T"/aar/*/*.aar; do
  d="${a%.aar}.x"
  # expanded again when Maven copied a new version of the AAR
  if [ ! -d "$d" ] || [ "$a" -nt "$d" ]; then
    rm -rf "$d" && mkdir -p "$d" && unzip -qo "$a" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -x 'META-INF/*' -d "$T/classes"
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -x 'META-INF/*' -d "$T/classes"; done
    # Debian's framework-res is API 29: drop attributes that it does not know.
    [ -d "$d/res" ] && find "$d/res" -name '*.xml' -path '*values*' -exec sed -i -e '/android:lStar/d' -e 's/<id name=/<item type="id" name=/g' {} +
  fi
  if [ -d "$d/res" ] && [ -n "$(ls "$d/res")" ]; then
    RES="$RES -S $d/res"
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    PKGS="$PKGS:$p"
  fi
done
aapt package -f -m --auto-add-overlay --extra-packages "${PKGS#:}" -J "$T/generated-sources/r" \
  -M "$B/src/main/AndroidManifest.xml" -S "$B/src/main/res" $RES \
  -A "$B/src/main/assets" -I /usr/share/android-framework-res/framework-res.apk -F "$T/resources.ap_"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=cn.melmeto\n' \
  "$T/resources.ap_" "$B/src/main/AndroidManifest.xml" > "$T/test-classes/com/android/tools/test_config.properties"
