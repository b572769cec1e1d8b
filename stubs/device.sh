#!/usr/bin/env bash
# The start: builds the project, then runs the device stand-in (stubs/device) on the named
# activity, e.g. com.nordalia.sdk.plugin.KTGroupActivity or org.cocos2dx.javascript.App.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -q test-compile dependency:build-classpath -Dmdep.outputFile=target/device-classpath.txt -Dmdep.includeScope=test </dev/null
exec java -cp "target/test-classes:target/classes:target/monitor/classes.jar:$(cat target/device-classpath.txt)" stubs.Device "$@"
