#!/usr/bin/env bash
# Run by Maven at generate-sources. Unpacks the AARs that Maven copied to target/aars (the app's)
# and target/test-aars (the tests'), puts their classes where javac and Robolectric find them, builds R and the resources apk with Debian's
# aapt, and tells Robolectric where they are.
set -euo pipefail
top=$PWD
t=$top/target
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"
res=(-S "$top/src/main/res")
packages=com.GarvaLin.Ismail096
for aar in "$t"/aars/*.aar "$t"/test-aars/*.aar; do
    d=$t/aar/$(basename "$aar" .aar)
    rm -rf "$d" && mkdir -p "$d" && unzip -qo "$aar" -d "$d"
    classes=$t/classes
    case "$aar" in */test-aars/*) classes=$t/test-classes ;; esac
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$classes" -x 'META-INF/*'
    done
    if [ -d "$d/res" ] && [ "$classes" = "$t/classes" ]; then
        res+=(-S "$d/res")
        packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" -A src/main/assets \
    -J "$t/generated-sources/r" --extra-packages "$packages" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$t/resources.ap_
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_merged_assets=$top/src/main/assets
android_custom_package=com.UsaTv.UsaRadio
EOF
