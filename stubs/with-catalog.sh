#!/usr/bin/env bash
# Serves stubs/catalog (the stand-in for the catalog server) on 127.0.0.1:80 while the given
# command runs, then stops it. stubs/hosts points catalog.example at 127.0.0.1 for the tests' JVM.
cd "$(dirname "$0")/.." || exit 1
python3 -m http.server 80 --bind 127.0.0.1 --directory stubs/catalog >/dev/null 2>&1 &
server=$!
trap 'kill $server 2>/dev/null' EXIT
for _ in $(seq 50); do
    python3 -c 'import socket; socket.create_connection(("127.0.0.1", 80), 1)' 2>/dev/null && break
    sleep 0.2
done
"$@"
