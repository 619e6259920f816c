#!/usr/bin/env bash
# Run from the project root by exec-maven-plugin in generate-sources: links the app's resources with those of its AAR libraries (Debian's aapt2), generates the R classes
# with the ids that the R$*.java files give, and puts each AAR's classes on the class path.
set -e
t=target
rm -rf $t/flat $t/generated-sources/r && mkdir -p $t/flat $t/generated-sources/r $t/classes $t/test-classes
# aapt2 links against Android 12's framework resources (from org.robolectric:android-all:12-robolectric-7732740,
# unpacked by maven-dependency-plugin): Debian's framework-res.apk (Android 10) lacks attributes the AARs use.
(cd $t/framework && rm -f framework.apk && zip -q -0 framework.apk AndroidManifest.xml resources.arsc)
# The ids of the app's own resources keep the values of src/main/java/.../R$*.java.
for f in src/main/java/com/welrorel/apps/wmcamera/R\$*.java; do
  type=${f##*R\$}; type=${type%.java}
  [ "$type" = styleable ] && continue
  grep -o 'public static int [A-Za-z0-9_]* = [0-9xXa-fA-F]*' "$f" |
    awk -v t="$type" '{ v = $6; if (v !~ /^0x/) v = sprintf("0x%08x", v);
                        printf "com.welrorel.apps.wmcamera:%s/%s = %s\n", t, $4, v }'
done > $t/stable-ids.txt
# A dot in a style name stands as an underscore in R$style: take the dotted name where res/ defines it.
for s in $(sed -n 's/.*:style\/\([^ ]*_[^ ]*\) = .*/\1/p' $t/stable-ids.txt); do
  d=${s//_/.}
  if grep -rqs "name=\"$d\"" src/main/res/values*; then sed -i "s/:style\/$s = /:style\/$d = /" $t/stable-ids.txt; fi
done
libs=() pkgs=()
for a in $t/aar/*.aar; do
  n=$(basename "$a" .aar) d=$t/aar/$n
  rm -rf "$d" && unzip -q "$a" -d "$d"
  [ -f "$d/classes.jar" ] && { unzip -q -o "$d/classes.jar" -d $t/classes -x 'META-INF/*' 2>/dev/null || true; }
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && { unzip -q -o "$j" -d $t/classes -x 'META-INF/*' 2>/dev/null || true; }; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    aapt2 compile --dir "$d/res" -o $t/flat/$n.zip
    libs+=(-R $t/flat/$n.zip)
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
aapt2 compile --dir src/main/res -o $t/flat/app.zip
aapt2 link --auto-add-overlay --manifest src/main/AndroidManifest.xml -I $t/framework/framework.apk \
  "${libs[@]}" $t/flat/app.zip --java $t/generated-sources/r --stable-ids $t/stable-ids.txt \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -o $t/resources.ap_
# The assets go in with jar, which marks their names as UTF-8 (aapt2 does not): Robolectric reads
# an unmarked name as ISO-8859-1 and cannot open the assets with Chinese names.
[ -d src/main/assets ] && (cd src/main && jar --update --no-manifest --no-compress --file "$OLDPWD/$t/resources.ap_" assets)
# Robolectric reads this to find the linked resources and the manifest.
mkdir -p $t/test-classes/com/android/tools
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_merged_assets=%s\nandroid_custom_package=com.welrorel.apps.wmcamera\n' \
  "$PWD/$t/resources.ap_" "$PWD/src/main/AndroidManifest.xml" "$PWD/src/main/assets" > $t/test-classes/com/android/tools/test_config.properties
