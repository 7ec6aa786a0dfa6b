#!/bin/sh
# Build step (generate-sources): puts the classes of each AAR that copy-dependencies left in
# target/aar on the class path, makes R and the resource package with aapt, and tells
# Robolectric where they are.
set -e
cd "$(dirname "$0")/.."
out=target
rm -rf "$out/aar-unzipped"
mkdir -p "$out/aar-unzipped" "$out/classes" "$out/generated-sources/r" "$out/test-classes/com/android/tools"
res=""
packages=""
for aar in "$out"/aar/*.aar; do
    dir="$out/aar-unzipped/$(basename "$aar" .aar)"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$out/classes"
    done
    if [ -d "$dir/res" ]; then
        res="$res -S $dir/res"
        package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
        packages="$packages${packages:+:}$package"
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
    -I /usr/share/android-framework-res/framework-res.apk -J "$out/generated-sources/r" \
    -F "$out/poolrewardsv2.ap_" --extra-packages "$packages"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPERTIES
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$out/poolrewardsv2.ap_
android_custom_package=com.pelvinix.poolrewardsv2
PROPERTIES
