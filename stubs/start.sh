#!/usr/bin/env bash
# Starts the shop stand-in (stubs/ShopServer.java) on 127.0.0.1:443, first making its key store
# (also the app's trust store) when it is missing. Usage: stubs/start.sh <keystore.p12> <fastjson.jar>
set -eu
cd "$(dirname "$0")/.."
keystore=$1
if [ ! -f "$keystore" ]; then
  mkdir -p "$(dirname "$keystore")"
  keytool -genkeypair -keystore "$keystore" -storetype PKCS12 -storepass changeit -keypass changeit \
    -alias shop -keyalg RSA -keysize 2048 -validity 3650 -dname CN=shop.example \
    -ext SAN=dns:api.shop.example,dns:www.shop-api.example,dns:static.shop.example
fi
exec java -cp "$2" stubs/ShopServer.java "$keystore" changeit stubs
