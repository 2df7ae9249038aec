#!/usr/bin/env bash
# Run by Maven in generate-sources (pom.xml, exec "prepare"). From the project's root:
# 1. unpacks the AARs that Maven copied to target/aars (target/test-aars): their classes.jar and
#    libs/*.jar into target/classes (target/test-classes), their res/ into target/aar-res/;
# 2. copies src/main/java to target/src without the files named in build/left-out.txt, and the
#    stand-ins of stubs/ beside them;
# 3. runs aapt (against Debian's framework-res.apk, and android-all 14 for the attributes that it lacks) over src/main/res merged with the libraries' res/: the R classes of the app and of
#    each library into target/src, the resource apk into target/resources.ap_, and the
#    test_config.properties that Robolectric reads.
set -euo pipefail
t=target

unpack() { # $1 dir of AARs, $2 class output
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    d=$t/aar/$name
    rm -rf "$d"; mkdir -p "$d"
    unzip -q -o "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -e "$jar" ]; then unzip -q -o "$jar" -d "$2"; fi
    done
  done
}
unpack $t/aars $t/classes
unpack $t/test-aars $t/test-classes

rm -rf $t/src; mkdir -p $t/src
sed -e '/^#/d' -e 's/[[:space:]].*//' -e '/^$/d' build/left-out.txt > $t/left-out.lst
sed -n 's|^src/main/java/|./|p' $t/left-out.lst > $t/left-out-main.lst
sed -n 's|^stubs/|./|p' $t/left-out.lst > $t/left-out-stubs.lst
(cd src/main/java && find . -name '*.kt' -o -name '*.java' | grep -vxFf ../../../$t/left-out-main.lst | tar cf - -T -) | (cd $t/src && tar xf -)
if [ -d stubs ]; then (cd stubs && find . -name '*.kt' -o -name '*.java' | grep -vxFf ../$t/left-out-stubs.lst | tar cf - -T -) | (cd $t/src && tar xf -); fi

python3 build/libres.py
libres=(); packages=(com.ut.scaner com.pt.sdk)
for d in $t/aar/*; do
  [ -d "$d/res" ] || continue
  [ -s "$d/R.txt" ] || continue
  libres+=(-S "$t/libres/$(basename "$d")/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${libres[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -I $t/framework/android-all-14.jar -J $t/src --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -F $t/resources.ap_ > $t/aapt.log 2>&1 || { grep -v 'ResourceType W\|Package not found' $t/aapt.log; exit 1; }

mkdir -p $t/test-classes/com/android/tools
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.ut.eld
PROPS
