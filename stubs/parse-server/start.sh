#!/usr/bin/env bash
# Local stand-in for the app's cloud (Parse) server: starts it on a Debian machine, run as root.
# Installs PostgreSQL 15 + PostGIS if missing, starts the cluster, creates the role, database and
# postgis extension if absent, installs the npm packages if node_modules is missing, then starts
# `node index.js` in the background (log: /tmp/myvocapps-parse-server.log) and waits until
# http://localhost:1337/parse/health answers ok. Safe to run again: a running server is left alone.
set -euo pipefail
cd "$(dirname "$0")"

HEALTH_URL=http://localhost:1337/parse/health
LOG=/tmp/myvocapps-parse-server.log
PIDFILE=/tmp/myvocapps-parse-server.pid
DB_NAME=myvocapps
DB_USER=parse
DB_PASS=parse

# Is the process in $PIDFILE our server (and not a pid reused by something else)?
ours() {
  local pid
  pid=$(cat "$PIDFILE" 2>/dev/null) || return 1
  [ -r "/proc/$pid/cmdline" ] && tr '\0' ' ' <"/proc/$pid/cmdline" | grep 'node index.js' >/dev/null
}

healthy() {
  node -e "fetch('$HEALTH_URL').then(r => r.json()).then(j => process.exit(j.status === 'ok' ? 0 : 1)).catch(() => process.exit(1))"
}

# Node >= 20.19 (parse-server 9); Debian's own nodejs is older, so it is not installed here.
if ! node -e 'const [a,b]=process.versions.node.split(".").map(Number); process.exit(a>20||(a===20&&b>=19)?0:1)' 2>/dev/null; then
  echo "start.sh: Node.js >= 20.19 is required (found: $(node --version 2>/dev/null || echo none))" >&2
  exit 1
fi

if healthy; then
  echo "parse-server stand-in already running at http://localhost:1337/parse/"
  exit 0
fi

# PostgreSQL 15 + PostGIS
if ! dpkg -s postgresql postgresql-15-postgis-3 >/dev/null 2>&1; then
  export DEBIAN_FRONTEND=noninteractive
  apt-get update
  apt-get install -y --no-install-recommends postgresql postgresql-15-postgis-3
fi
if ! pg_lsclusters -h | awk '$1 == "15" && $2 == "main"' | grep -q .; then
  pg_createcluster 15 main
fi
if ! pg_ctlcluster 15 main status >/dev/null 2>&1; then
  pg_ctlcluster 15 main start
fi
for _ in $(seq 1 30); do
  pg_isready -q -h 127.0.0.1 -p 5432 && break
  sleep 1
done

psql_pg() { (cd /tmp && runuser -u postgres -- psql -v ON_ERROR_STOP=1 -qtA "$@"); }
if [ "$(psql_pg -c "SELECT 1 FROM pg_roles WHERE rolname = '$DB_USER'")" != 1 ]; then
  psql_pg -c "CREATE ROLE $DB_USER LOGIN PASSWORD '$DB_PASS'"
fi
if [ "$(psql_pg -c "SELECT 1 FROM pg_database WHERE datname = '$DB_NAME'")" != 1 ]; then
  psql_pg -c "CREATE DATABASE $DB_NAME OWNER $DB_USER"
fi
if [ "$(psql_pg -d "$DB_NAME" -c "SELECT 1 FROM pg_extension WHERE extname = 'postgis'")" != 1 ]; then
  psql_pg -d "$DB_NAME" -c "CREATE EXTENSION postgis"
fi

# npm packages
if [ ! -d node_modules ]; then
  npm ci --no-audit --no-fund
fi

# The server: start it unless our earlier one is still starting up.
if ours; then
  echo "parse-server stand-in (pid $(cat "$PIDFILE")) is running but not healthy yet; waiting"
else
  LOG_START=$(stat -c %s "$LOG" 2>/dev/null || echo 0)
  DATABASE_URI="postgres://$DB_USER:$DB_PASS@127.0.0.1:5432/$DB_NAME" \
    setsid nohup node index.js >>"$LOG" 2>&1 </dev/null &
  echo $! >"$PIDFILE"
  echo "started parse-server stand-in (pid $!), log: $LOG"
fi

# Ready = healthy, and index.js has logged that the SW_Version rows are seeded.
LOG_START=${LOG_START:-0}
for _ in $(seq 1 60); do
  if healthy && tail -c +$((LOG_START + 1)) "$LOG" | grep 'stand-in ready' >/dev/null; then
    echo "parse-server stand-in ready at http://localhost:1337/parse/"
    exit 0
  fi
  if ! ours; then
    echo "start.sh: the server exited; last lines of $LOG:" >&2
    tail -n 30 "$LOG" >&2
    exit 1
  fi
  sleep 1
done
echo "start.sh: no healthy answer from $HEALTH_URL after 60 s; see $LOG" >&2
exit 1
