#!/usr/bin/env bash
# Build step (called by the pom in generate-sources): unpacks the AAR dependencies and runs aapt.
# - each AAR's classes.jar goes into target/classes, its res/ is passed to aapt, its package gets an R;
# - aapt makes R for the app package and the module packages, and the resource APK Robolectric reads;
# - Robolectric's test_config.properties points at the manifest and the resource APK.
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
framework=/usr/share/android-framework-res/framework-res.apk
app_package=com.obvoto.careasy.baowuycx
modules=com.obvoto.careasy.baselib:com.obvoto.careasy.refueling:com.obvoto.careasy.organaffairs

mkdir -p "$target/classes" "$target/aar-unpacked" "$target/generated-sources/r"
res_args=()
extra=$modules
for aar in "$target"/aars/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    dir="$target/aar-unpacked/$name"
    if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
        rm -rf "$dir"; mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        if [ -f "$dir/classes.jar" ]; then
            unzip -q -o "$dir/classes.jar" -d "$target/classes" -x 'META-INF/*'
        fi
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
        extra="$extra:$pkg"
    fi
done

aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml \
    -S src/main/res "${res_args[@]}" \
    -I "$framework" \
    -J "$target/generated-sources/r" \
    --extra-packages "$extra" \
    -F "$target/resources.ap_"

config="$target/generated-test-resources/com/android/tools"
mkdir -p "$config"
cat > "$config/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$target/resources.ap_
android_custom_package=$app_package
PROPS
