#!/bin/sh
# Stand-in backend (not the real service): compiles with the JDK alone and serves on
# 127.0.0.1:${BACKEND_PORT:-8787}. Point the app at it with its host setting (DebugConfig custom
# host "http://127.0.0.1:${BACKEND_PORT:-8787}/").
set -e
cd "$(dirname "$0")"
rm -rf out && mkdir -p out
javac -d out $(find src -name '*.java')
exec java -cp out stub.backend.BackendServer
