#!/usr/bin/env bash
# Run by the pom: unpacks the AARs in target/aars, makes R and the resources APK with aapt,
# and tells Robolectric where they are.
set -e
rm -rf target/aar && mkdir -p target/aar target/classes target/test-classes/com/android/tools target/generated-sources/r
res="" packages=""
for aar in target/aars/*.aar; do
    dir=target/aar/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d target/classes -x 'META-INF/*'
    [ -d "$dir/res" ] && res="$res -S $dir/res"
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res $res \
    --extra-packages "${packages#:}" -J target/generated-sources/r -F target/resources.ap_
printf 'android_merged_manifest=%s/src/main/AndroidManifest.xml\nandroid_resource_apk=%s/target/resources.ap_\nandroid_custom_package=com.example\n' \
    "$PWD" "$PWD" > target/test-classes/com/android/tools/test_config.properties
