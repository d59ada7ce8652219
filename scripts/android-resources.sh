#!/usr/bin/env bash
# Unpacks the AARs, merges the manifests and lets Debian's aapt build R and the resource package.
# Argument: the manifest merger's class path.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/aar/x $T/android $T/generated-sources/aapt
mkdir -p $T/aar/x $T/android $T/generated-sources/aapt $T/classes $T/test-classes
libs=() manifests=() packages=()
for scope in main test; do
  classes=$T/classes; [ $scope = test ] && classes=$T/test-classes
  for aar in $T/aar/$scope/*.aar; do
    [ -e "$aar" ] || continue
    d=$T/aar/x/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$classes"
    done
    rm -f "$classes"/module-info.class "$classes"/META-INF/*.SF "$classes"/META-INF/*.RSA "$classes"/META-INF/*.DSA
    for v in "$d"/res/values*/*.xml; do
      [ -f "$v" ] && sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g;
        s#(<attr name="android:[^"]*")\s+format="[^"]*"#\1#g;
        s#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' "$v"
    done
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      libs+=(-S "$d/res")
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
      packages+=("$pkg")
    fi
    [ $scope = main ] && manifests+=("$d/AndroidManifest.xml")
  done
done
java -cp "$1" com.android.manifmerger.Merger --main src/main/AndroidManifest.xml \
  --libs "$(IFS=:; echo "${manifests[*]}")" \
  --property MIN_SDK_VERSION=21 --property TARGET_SDK_VERSION=34 \
  --placeholder applicationId=com.calteza.fast.free --remove-tools-declarations \
  --out $T/android/AndroidManifest.xml
aapt package -f -m --auto-add-overlay --no-version-vectors -M $T/android/AndroidManifest.xml -I $FW \
  -S src/main/res "${libs[@]}" -A src/main/assets -J $T/generated-sources/aapt \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -F $T/android/resources.ap_
