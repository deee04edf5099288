#!/usr/bin/env bash
# Installs (when missing) and starts MariaDB and Redis on 127.0.0.1, and creates the database and user.
set -euo pipefail
if ! command -v mariadbd >/dev/null || ! command -v redis-server >/dev/null; then
    apt-get update -qq
    DEBIAN_FRONTEND=noninteractive apt-get install -y -qq mariadb-server redis-server >/dev/null
fi
if ! mariadb-admin -uroot ping >/dev/null 2>&1; then
    mkdir -p /run/mysqld && chown mysql:mysql /run/mysqld
    nohup mariadbd --user=mysql --bind-address=127.0.0.1 --port=3306 >/tmp/mariadb.log 2>&1 &
    for _ in $(seq 60); do mariadb-admin -uroot ping >/dev/null 2>&1 && break; sleep 1; done
fi
if ! redis-cli -h 127.0.0.1 ping >/dev/null 2>&1; then
    nohup redis-server --bind 127.0.0.1 --port 6379 --save '' --appendonly no --dir /tmp >/tmp/redis.log 2>&1 &
    for _ in $(seq 30); do redis-cli -h 127.0.0.1 ping >/dev/null 2>&1 && break; sleep 1; done
fi
mariadb -uroot <<'SQL'
CREATE DATABASE IF NOT EXISTS ability_admin CHARACTER SET utf8mb4;
CREATE USER IF NOT EXISTS 'ability'@'127.0.0.1' IDENTIFIED BY 'ability';
CREATE USER IF NOT EXISTS 'ability'@'localhost' IDENTIFIED BY 'ability';
GRANT ALL ON *.* TO 'ability'@'127.0.0.1';
GRANT ALL ON *.* TO 'ability'@'localhost';
FLUSH PRIVILEGES;
SQL
