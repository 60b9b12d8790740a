#!/usr/bin/env bash
# Android build steps that Maven has no plugin for (run by exec-maven-plugin at generate-sources):
#  1. explode every AAR that copy-dependencies put under target/aar/{main,test};
#  2. unzip their classes.jar (and libs/*.jar) into target/classes (test AARs into target/test-classes);
#  3. rewrite aapt2-only syntax in the libraries' values (<id name="x"/>) so Debian's aapt v1 reads it;
#  4. run aapt over src/main/res and every library's res: com.valvoro.R, each library's R, and the
#     resource APK target/app-resources.ap_;
#  5. write Robolectric's test_config.properties (manifest, resource APK, package).
set -euo pipefail
base=${1:-$(pwd)}
cd "$base"
t=target
AAPT=${AAPT:-aapt}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
mkdir -p $t/classes $t/test-classes $t/exploded $t/generated-sources/aapt \
  $t/generated-test-resources/robolectric/com/android/tools

explode() { # $1 = aar file, $2 = classes dir
  local aar=$1 out=$t/exploded/$(basename "$1" .aar)
  if [ ! -d "$out" ] || [ "$aar" -nt "$out" ]; then
    rm -rf "$out"; mkdir -p "$out"; unzip -qo "$aar" -d "$out"
    [ -f "$out/classes.jar" ] && unzip -qo "$out/classes.jar" -d "$2"
    for j in "$out"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$2"; done
    if [ -d "$out/res" ]; then # aapt v1 does not know the aapt2 shorthand <id name="x"/>
      { grep -rl '<id ' "$out/res" --include='*.xml' 2>/dev/null || true; } | while read -r f; do
        sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' "$f"
      done
      # nor a format on a framework attribute, nor an @id/x used before its @+id/x
      { grep -rl 'format="[a-z|]*" name="android:' "$out/res" --include='*.xml' 2>/dev/null || true; } | while read -r f; do
        sed -i -E 's#<attr format="[a-z|]+" name="(android:[A-Za-z]+)"#<attr name="\1"#g' "$f"
      done
      find "$out/res" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    fi
  fi
  return 0
}
for a in $t/aar/main/*.aar; do [ -f "$a" ] && explode "$a" $t/classes; done
for a in $t/aar/test/*.aar; do [ -f "$a" ] && explode "$a" $t/test-classes; done
# A library's classes must not hide the app's own; the jars' signature files are of no use here.
rm -f $t/classes/META-INF/*.SF $t/classes/META-INF/*.RSA $t/classes/META-INF/*.DSA

# aapt: app res first, then the libraries' res; one R per library package.
args=(-S src/main/res)
pkgs=()
for d in $t/exploded/*/; do
  d=${d%/}
  [ -f "$d/AndroidManifest.xml" ] || continue
  # only main AARs take part in the app's resource table
  [ -f "$t/aar/main/$(basename "$d").aar" ] || continue
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then args+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs+=("$p")
  fi
done
[ -d src/main/assets ] && args+=(-A src/main/assets)
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
rm -rf $t/generated-sources/aapt/*
set +e
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${args[@]}" -I "$FRAMEWORK" \
  -J $t/generated-sources/aapt -F $t/app-resources.ap_ \
  ${extra:+--extra-packages "$extra"} > $t/aapt.log 2>&1
rc=$?
set -e
if [ $rc -ne 0 ] || { grep -q 'ERROR' $t/aapt.log && [ "${AAPT_ALLOW_ERRORS:-0}" != 1 ]; }; then
  cat $t/aapt.log >&2; echo "aapt failed" >&2; exit 1
fi

cat > $t/generated-test-resources/robolectric/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$base/$t/app-resources.ap_
android_custom_package=com.valvoro
EOF
