#!/usr/bin/env bash
# Android resource/AAR step for the Maven build (run by exec-maven-plugin in generate-sources).
#   android-res.sh <applicationId>
# Expects target/aars/*.aar (compile scope) and target/test-aars/*.aar (test scope),
# copied there by maven-dependency-plugin:copy-dependencies.
# Produces:
#   target/classes/...            classes of every compile-scope AAR (classes.jar + libs/*.jar)
#   target/test-classes/...       classes of every test-scope AAR (androidx.test:monitor, ...)
#   target/generated-sources/r/   R.java for the app package and for every AAR package whose classes use R
#   target/resources.ap_          resource apk (resources.arsc, compiled res/, assets/, binary manifest)
set -euo pipefail
APP_ID=$1
T=target
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
if ! command -v aapt >/dev/null || [ ! -f "$FRAMEWORK_RES" ]; then
  echo "android-res.sh: needs Debian's aapt and $FRAMEWORK_RES: apt-get install -y aapt android-framework-res" >&2
  exit 1
fi

# 1. explode AARs; put their classes on the class path by unzipping them into the output dirs
explode() { # <dir with .aar files> <exploded dir> <class output dir>
  rm -rf "$2"; mkdir -p "$2" "$3"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    local d="$2/$(basename "$aar" .aar)"
    unzip -q -o "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -e "$jar" ]; then unzip -q -o "$jar" -d "$3"; fi
    done
  done
}
explode $T/aars      $T/aar-exploded/main $T/classes
explode $T/test-aars $T/aar-exploded/test $T/test-classes

# 2. aapt: app res first (wins), then every AAR's res as an overlay; an R class for every AAR
#    package (from its AndroidManifest.xml) whose classes.jar refers to that R class
res_args=(); pkgs=()
for d in $T/aar-exploded/main/*; do
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then res_args+=(-S "$d/res"); fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
  if unzip -p "$d/classes.jar" | grep -aF "${pkg//.//}/R\$" >/dev/null; then pkgs+=("$pkg"); fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | { grep -vx -e "$APP_ID" -e '' || true; } | paste -sd: -)

rm -rf $T/generated-sources/r; mkdir -p $T/generated-sources/r
set -x
aapt package -f --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -I "$FRAMEWORK_RES" \
  -S src/main/res "${res_args[@]}" \
  -A src/main/assets -0 jpg \
  -m -J $T/generated-sources/r ${extra:+--extra-packages "$extra"} \
  -F $T/resources.ap_
