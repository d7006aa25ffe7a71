#!/bin/sh
# Stand-in for the app's backend: makes its self-signed certificate when missing.
# Usage: mkcert.sh <keystore.p12> <truststore.p12>; names every host in stubs/hosts. The trust
# store (password changeit) keeps its certificate unencrypted, so it reads without a password too.
set -e
KS=$1; TS=$2
[ -n "$KS" ] && [ -n "$TS" ] || { echo "usage: $0 <keystore> <truststore>" >&2; exit 2; }
[ -f "$KS" ] && [ -f "$TS" ] && exit 0
HOSTS=$(dirname "$0")/../hosts
SAN=$(awk '!/^#/ && NF > 1 { printf "dns:%s,", $2 }' "$HOSTS")ip:127.0.0.1
mkdir -p "$(dirname "$KS")" "$(dirname "$TS")"
rm -f "$KS" "$TS"
keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 36500 \
    -dname "CN=pay.merchant.example" -ext "SAN=$SAN" \
    -storetype PKCS12 -keystore "$KS" -storepass changeit -keypass changeit
keytool -exportcert -alias stub -keystore "$KS" -storepass changeit -file "$KS.cer"
keytool -J-Dkeystore.pkcs12.certProtectionAlgorithm=NONE -J-Dkeystore.pkcs12.macAlgorithm=NONE \
    -importcert -noprompt -alias stub -file "$KS.cer" \
    -storetype PKCS12 -keystore "$TS" -storepass changeit
rm -f "$KS.cer"
