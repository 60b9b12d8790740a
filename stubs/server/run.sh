#!/usr/bin/env bash
# Runs the stand-in server (stubs/server) alone on localhost: bash stubs/server/run.sh [port]  (default 8088)
set -euo pipefail
cd "$(dirname "$0")/../.."
mvn -B -q test-compile
# exec.args would also reach the build's own exec step, so the server runs in a second call
exec mvn -B -q exec:java -Dexec.mainClass=com.valvoro.server.Server \
  -Dexec.classpathScope=test -Dexec.args="${1:-8088}"
