#!/usr/bin/env bash
# The resource step, run by Maven before compiling: bash build/aapt.sh TARGET_DIR GENERATED_DIR
# Unpacks each AAR that target/aars holds and puts its classes on the class path (target/classes),
# then compiles the app's resources with those of the AARs into R classes and the resource package
# target/knock.ap_ that Robolectric loads. The committed cn/drabevex/knock/R.java stands: aapt's own
# is dropped, and the build fails where the two disagree on a value.
set -euo pipefail
target=$1
gen=$2
rm -rf "$gen" "$target/aar"
mkdir -p "$gen" "$target/aar" "$target/classes"

res=()
packages=cn.drabevex.android
for aar in "$target"/aars/*.aar; do
    dir=$target/aar/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
        unzip -qo "$dir/classes.jar" -d "$target/classes"
    fi
    if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
        res+=(-S "$dir/res")
        packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    fi
done

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$packages" \
    -J "$gen" -F "$target/knock.ap_"

# Lists "type.name=value" for every int field of an R.java.
ids() {
    awk '/class [a-z_]+ /{for (i = 1; i < NF; i++) if ($i == "class") type = $(i + 1)}
         match($0, /int [A-Za-z0-9_]+ *= *0x[0-9a-f]+/) {
             field = substr($0, RSTART + 4, RLENGTH - 4); gsub(/ /, "", field); print type "." field
         }' "$1" | LC_ALL=C sort -t= -k1,1
}
generated=$gen/cn/drabevex/knock/R.java
differ=$(LC_ALL=C join -t= <(ids src/main/java/cn/drabevex/knock/R.java) <(ids "$generated") | awk -F= '$2 != $3')
rm "$generated"
if [ -n "$differ" ]; then
    echo "R.java and aapt disagree (name=committed=aapt); pin these in res/values/public.xml:" >&2
    echo "$differ" >&2
    exit 1
fi
