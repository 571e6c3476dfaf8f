#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars (their classes onto target/classes), then has
# Debian's aapt make R and the resource apk, and tells Robolectric where they are.
set -euo pipefail
target=$(cd "$1" && pwd)
root=$(pwd)
gen="$target/generated-sources/r"
mkdir -p "$target/aar" "$target/classes/com/android/tools" "$gen"
res=(-S "$root/src/main/res")
packages=()
for aar in "$target"/aars/*.aar; do
  dir="$target/aar/$(basename "$aar" .aar)"
  if [ ! -d "$dir" ]; then
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$target/classes" -x 'META-INF/*'
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes" -x 'META-INF/*'; done
    # aapt 1 takes ids only as <item type="id">
    [ -d "$dir/res" ] && find "$dir/res" -path '*/values*' -name '*.xml' -exec \
      sed -i -E 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g; s#<id name="([^"]*)"></id>#<item type="id" name="\1"/>#g' {} +
  fi
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -J "$gen" -M "$root/src/main/AndroidManifest.xml" "${res[@]}" \
  -A "$root/src/main/assets" --extra-packages "$extra" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$target/classes/resources.ap_"
cat > "$target/classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/classes/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
PROPS
# R is compiled here, apart: the Kotlin compiler misses nested library classes when R's packages are among its sources
find "$gen" -name R.java > "$target/r-sources.txt"
javac -nowarn -d "$target/classes" "@$target/r-sources.txt"
