#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AARs' classes onto the class paths and makes R and
# Robolectric's resource table with Debian's aapt from src/main/res and the AARs' resources.
set -euo pipefail
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null || [ ! -f $FRAMEWORK ]; then
  apt-get update -qq && apt-get install -y -qq aapt android-framework-res unzip >/dev/null
fi
T=target
STAMP=$T/classes/.aar-stamp
if [ -f $STAMP ] && [ -z "$(find pom.xml aapt.sh src/main/res src/main/AndroidManifest.xml -newer $STAMP)" ]; then
  exit 0
fi
rm -rf $T/aar $T/generated-sources/aapt
mkdir -p $T/aar $T/classes $T/test-classes $T/generated-sources/aapt $T/robolectric
main=$(tr ':' '\n' < $T/aars-main.txt)
res=()
for aar in $(tr ':' '\n' < $T/aars-all.txt); do
  dir=$T/aar/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  out=$T/test-classes
  grep -qxF "$aar" <<< "$main" && out=$T/classes
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d $out
  done
  if [ "$out" = $T/classes ] && [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
    find "$dir/res" -path '*/values*' -name '*.xml' -exec perl -0pi -e 's{<id name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g; s{<attr\s([^>]*name="android:[^"]*"[^>]*)>}{my $a=$1; $a=~s/\s*format="[^"]*"//; "<attr $a>"}ge;' {} +
    find "$dir/res" -name '*.xml' -not -path '*/values*' -exec perl -pi -e 's{"\@id/}{"\@+id/}g' {} +
    res+=(-S "$dir/res")
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -I $FRAMEWORK \
  --extra-packages androidx.appcompat:androidx.appcompat.resources:com.google.android.material:androidx.core:androidx.fragment:androidx.lifecycle.runtime:androidx.lifecycle.viewmodel:androidx.savedstate:androidx.drawerlayout:androidx.viewpager2:androidx.coordinatorlayout:androidx.cardview:androidx.recyclerview:androidx.transition:androidx.constraintlayout.widget:androidx.swiperefreshlayout:androidx.startup \
  -J $T/generated-sources/aapt -F $T/robolectric/resources.ap_
touch $STAMP
