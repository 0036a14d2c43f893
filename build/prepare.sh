#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs, links the resources with aapt,
# writes the R classes, copies the sources in the build to target/src-app and makes the
# kotlin-android-extensions plugin loadable by the plain Kotlin compiler.
set -euo pipefail
FRAMEWORK_RES=${1:-/usr/share/android-framework-res/framework-res.apk}
cd "$(dirname "$0")/.."
T=target
APP_PACKAGES="fpt.inf.rad.core rad.inf.mobimap.kpi com.syvoria.agency com.syvoria.authentication
  com.syvoria.component_maintenance com.syvoria.maintenance_peripheral com.syvoria.pon_infrastructure
  com.syvoria.pop_station_maintenance com.syvoria.rating_pop com.syvoria.ring_truc com.syvoria.survey_peripheral
  com.syvoria.underground_infrastructure com.fpt.inf.maintenance_noc_device com.report.user_report com.renlaria.mcamera"

# 1. AARs: classes to the class path, res to aapt (fixed up for aapt v1)
mkdir -p $T/classes $T/test-classes $T/aar
stamp=$T/aar/.stamp
if [ ! -f $stamp ] || [ -n "$(find $T/aars -newer $stamp -name '*.aar' | head -1)" ]; then
  rm -rf $T/aar/*
  for scope in main test; do
    out=$T/classes; [ $scope = test ] && out=$T/test-classes
    for aar in $T/aars/$scope/*.aar; do
      [ -e "$aar" ] || continue
      d=$T/aar/$scope-$(basename "$aar" .aar)
      mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
      if [ "$(basename "$aar")" = library-1.2.0.aar ]; then   # com.daimajia.swipelayout: pre-AndroidX
        java -cp $T/tools/asm.jar:$T/tools/asm-commons.jar build/BuildTool.java jetify "$d/classes.jar" "$d/jetified.jar"
        mv "$d/jetified.jar" "$d/classes.jar"
      fi
      for jar in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qq -o "$jar" -d $out -x 'META-INF/MANIFEST.MF' 2>/dev/null || true
      done
      if [ -d "$d/res" ]; then
        find "$d/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
        find "$d/res" -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
      fi
    done
  done
  touch $stamp
fi

# 2. Resources: one aapt link for the manifest package; R.txt gives the other packages' R
RES_ARGS=(-S src/main/res)
for d in $T/aar/main-*; do [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && RES_ARGS+=(-S "$d/res"); done
ASSETS=(); [ -d src/main/assets ] && ASSETS=(-A src/main/assets)
rm -rf $T/gen-r; mkdir -p $T/gen-r $T/res-out
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${RES_ARGS[@]}" "${ASSETS[@]}" \
  -I "$FRAMEWORK_RES" -J $T/gen-r -F $T/res-out/resources.ap_ --output-text-symbols $T/res-out
LIB_ARGS=()
for d in $T/aar/main-*; do
  [ -f "$d/R.txt" ] && [ -s "$d/R.txt" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  LIB_ARGS+=("$pkg=$d/R.txt")
done
java -cp $T/tools/asm.jar:$T/tools/asm-commons.jar build/BuildTool.java r $T/res-out/R.txt $T/gen-r src/main/java "$APP_PACKAGES" "${LIB_ARGS[@]}"

# 3. Sources in the build: src/main/java and stubs/libs, less build/excluded-sources.txt
rm -rf $T/src-app $T/kotlin-classes; mkdir -p $T/src-app $T/kotlin-classes
cp -al src/main/java/. $T/src-app/
[ -d stubs/libs ] && cp -al stubs/libs/. $T/src-app/
shopt -s globstar nullglob
while read -r pattern; do
  pattern=${pattern%%#*}; pattern=$(echo "$pattern" | xargs)
  [ -n "$pattern" ] || continue
  for f in $T/src-app/$pattern; do rm -rf "$f"; done
done < build/excluded-sources.txt

# 4. The kotlin-android-extensions plugin, remapped to the plain compiler's packages
KAE=$T/tools/kotlin-android-extensions-remapped.jar
[ -f $KAE ] || java -cp $T/tools/asm.jar:$T/tools/asm-commons.jar build/BuildTool.java remap \
  $T/tools/kotlin-android-extensions.jar $KAE
