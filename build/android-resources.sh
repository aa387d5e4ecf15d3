#!/usr/bin/env bash
# Run by Maven in generate-sources. Maven puts no AAR on a class path, so this unpacks the AARs that
# copy-dependencies left in target/aar: their classes go beside the app's (the test-only ones beside the
# tests'), and Debian's aapt links the app's resources with theirs into the R classes and the resources
# apk that Robolectric loads, named for it in com/android/tools/test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
target=$PWD/target
resources=()
packages=()
for aar in "$target"/aar/main/*.aar "$target"/aar/test/*.aar; do
  unpacked=$target/aar/unpacked/$(basename "$aar" .aar)
  rm -rf "$unpacked" && mkdir -p "$unpacked"
  unzip -q "$aar" -d "$unpacked"
  case "$aar" in
    */aar/test/*) classes=$target/test-classes ;;
    *) classes=$target/classes
       [ -d "$unpacked/res" ] && resources+=(-S "$unpacked/res")
       package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$unpacked/AndroidManifest.xml")
       # androidx.core's R is committed in src/main/java.
       [ "$package" = androidx.core ] || packages+=("$package") ;;
  esac
  mkdir -p "$classes"
  [ ! -f "$unpacked/classes.jar" ] || unzip -q -o "$unpacked/classes.jar" -d "$classes"
done
mkdir -p "$target/generated-sources/r" "$target/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${resources[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$target/generated-sources/r" \
  -F "$target/resources.ap_" --extra-packages "$(IFS=:; echo "${packages[*]}")"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPERTIES
android_resource_apk=$target/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=in.co.quarivex.prtmobile
PROPERTIES
