#!/usr/bin/env bash
# generate-sources step: unzip AARs copied by maven-dependency-plugin to target/aar/<scope>/*.aar,
# put their classes.jar (+ libs/*.jar) into target/classes (test scope: target/test-classes),
# run aapt over app res + all AAR res -> R.java for app + every lib package, and a resources APK,
# then write Robolectric's com/android/tools/test_config.properties.
set -euo pipefail
cd "$(dirname "$0")"
T=$PWD/target; GEN=$T/generated-sources/r; FW=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
rm -rf "$GEN"; mkdir -p "$GEN" "$T/classes" "$T/test-classes/com/android/tools"
res=(); pkgs=()
for a in "$T"/aar/*/*.aar; do
  scope=$(basename "$(dirname "$a")"); d=${a%.aar}; out=$T/classes
  [ "$scope" = test ] && out=$T/test-classes
  rm -rf "$d"; unzip -q "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qqo "$j" -d "$out"; fi
  done
  [ "$scope" = test ] && continue
  hasres=; [ -n "$(ls -A "$d/res" 2>/dev/null)" ] && hasres=1
  if [ -n "$hasres" ]; then
    # aapt1 vs AGP-merged values: <id name=x/> -> <item type="id">; drop format= on android:* attrs
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
    # aapt1 cannot resolve forward @id/x refs (x made by a later @+id/x): pre-declare the lib's ids
    mkdir -p "$d/res/values"
    { echo '<resources>'
      grep -rhoE '@\+id/[A-Za-z0-9_]+' "$d/res" | sort -u | sed -E 's#@\+id/(.*)#<item type="id" name="\1"/>#' || true
      echo '</resources>'; } > "$d/res/values/aapt1-ids.xml"
    res+=(-S "$d/res")
  fi
  # R class for every lib whose code may use one (has res or a non-empty R.txt)
  if [ -n "$hasres" ] || [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)")
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I "$FW" -J "$GEN" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=snb.apps.frameart
PROPS
echo "build-res: R for snb.apps.frameart + ${#pkgs[@]} lib packages; $(( ${#res[@]} / 2 )) lib res dirs"
