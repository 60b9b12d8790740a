#!/usr/bin/env bash
# The start command: builds the app and runs it under Robolectric (host/src/com/valvoro/host/StartApp.java).
# Usage: bash build/start.sh ['step;step;...']   (steps: see README, "Start")
# VALVORO_SERVER=http://localhost:8088/ uses a server that runs already (stubs/server/run.sh) instead of its own.
set -euo pipefail
cd "$(dirname "$0")/.."
exec mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Dsteps="${1:-}" \
  ${VALVORO_SERVER:+-Dvalvoro.server="$VALVORO_SERVER"}
