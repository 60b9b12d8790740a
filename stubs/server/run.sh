#!/usr/bin/env bash
# Runs the stand-in server (stubs/server) alone on localhost: bash stubs/server/run.sh [port]  (default 8088)
set -euo pipefail
cd "$(dirname "$0")/../.."
exec mvn -B -q test-compile exec:java -Dexec.mainClass=com.valvoro.server.Server \
  -Dexec.classpathScope=test -Dexec.args="${1:-8088}"
