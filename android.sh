#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin). Maven puts no AAR on a class path, so this unpacks the AARs
# that maven-dependency-plugin copied into target/aars.
#   main: their classes go into target/classes; Debian's aapt makes R (the app's and each AAR's)
#         and target/resources.ap_, which Robolectric loads through test_config.properties.
#   test: Robolectric's own AARs (androidx.test) go into target/test-classes.
set -euo pipefail
t=target

unpack_classes() { # aar, destination
  unzip -p "$1" classes.jar > "$t/classes.tmp.jar"
  unzip -qo "$t/classes.tmp.jar" -d "$2"
  rm "$t/classes.tmp.jar"
}

if [ "$1" = test ]; then
  mkdir -p "$t/test-classes"
  for aar in "$t"/aars/test/*.aar; do unpack_classes "$aar" "$t/test-classes"; done
  exit 0
fi

mkdir -p "$t/aar" "$t/classes" "$t/generated-sources/r" "$t/assets" "$t/test-classes/com/android/tools"
res=() packages=()
for aar in "$t"/aars/main/*.aar; do
  dir="$t/aar/$(basename "$aar" .aar)"
  rm -rf "$dir"
  unzip -qo "$aar" -d "$dir"
  unpack_classes "$aar" "$t/classes"
  if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
    # Some AARs write ids in a form that Debian's aapt rejects.
    find "$dir/res" -name '*.xml' -exec sed -i 's|<id name="\([^"]*\)"[^/]*/>|<item type="id" name="\1"/>|g' {} +
    res+=(-S "$dir/res")
  fi
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J "$t/generated-sources/r" -F "$t/resources.ap_"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/$t/assets
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=nigeria.comedy.sound.effect
PROPS
