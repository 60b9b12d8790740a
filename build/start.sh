#!/usr/bin/env bash
# The start command: builds the app and runs it under Robolectric (host/src/com/valvoro/host/StartApp.java).
# Usage: bash build/start.sh ['step;step;...']   (steps: see README, "Start")
set -euo pipefail
cd "$(dirname "$0")/.."
exec mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Dsteps="${1:-}"
