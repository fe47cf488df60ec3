#!/bin/bash
# Puts the classes of the unpacked AARs on the class path (target/classes) and makes R and the
# resource APK from src/main/res and the AARs' res with Debian's aapt; builds the JNI stand-ins of stubs/native.
set -euo pipefail
T=target
mkdir -p $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
res=() pkgs=()
for f in $T/aar/*.aar; do d=${f%.aar}; rm -rf $d; mkdir -p $d; unzip -qo $f -d $d; done
for d in $T/aar/*/; do
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $T/classes -x 'META-INF/*'
  if [ -d $d/res ]; then
    { grep -rlE '<id name=' $d/res || true; } | xargs -r sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g'
    res+=(-S $d/res)
    pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1))
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -A src/main/assets -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/resources.ap_ \
  --extra-packages com.elmetra.phone.headphone:$(IFS=:; echo "${pkgs[*]}")
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$PWD/$T/resources.ap_" "$PWD/src/main/AndroidManifest.xml" \
  > $T/test-classes/com/android/tools/test_config.properties
# Native libraries that the vendor code loads: plain JNI stand-ins (see stubs/native), built for this machine.
J=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
mkdir -p $T/native
for c in stubs/native/*.c; do
  [ -f "$c" ] && gcc -shared -fPIC -O2 -I"$J/include" -I"$J/include/linux" -o "$T/native/lib$(basename "${c%.c}").so" "$c"
done
