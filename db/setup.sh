#!/usr/bin/env bash
# Run as root: installs PostgreSQL and PostGIS where missing, starts PostgreSQL, and creates the
# database n2k anew for the user n2k (password n2k) with the schema loaded.
set -euo pipefail
cd "$(dirname "$0")"
if ! ls /usr/share/postgresql/*/extension/postgis.control >/dev/null 2>&1; then
	apt-get update
	apt-get install -y postgresql postgresql-15-postgis-3
fi
service postgresql start
as_postgres() { su postgres -c "$*"; }
as_postgres "psql -q -c \"drop database if exists n2k\""
as_postgres "psql -q -c \"drop role if exists n2k\""
as_postgres "psql -q -c \"create role n2k login password 'n2k'\""
as_postgres "createdb -O n2k n2k"
as_postgres "psql -q -v ON_ERROR_STOP=1 -d n2k" < schema.sql
as_postgres "psql -q -d n2k -c \"grant all on all tables in schema public to n2k; grant all on all sequences in schema public to n2k\""
