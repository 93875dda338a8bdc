-- Schema of database.db (AppDatabaseHelper, version 7), rebuilt from the queries that read and
-- write it. PlatformHelper.migrateDatabase joins trimmed lines with nothing between them and runs
-- a statement at each line that ends in ";", so every line below starts or ends at a token gap
-- that needs no space (a comma or a bracket).
-- library_entry: one row per scanned app, shortcut or file; type 0 app, 1-3 scanned files and
-- shortcuts; created_at is the text of LauncherUtils.currentDbDate().
CREATE TABLE IF NOT EXISTS library_entry (id TEXT PRIMARY KEY NOT NULL,
name TEXT,
type INTEGER NOT NULL DEFAULT 0,
created_at TEXT,
platform_id TEXT);
-- game: the library entries shown as games, joined to library_entry on library_entry_id. It has
-- no id column of its own, since the joins read "id" from library_entry.
CREATE TABLE IF NOT EXISTS game (library_entry_id TEXT PRIMARY KEY NOT NULL REFERENCES library_entry(id) ON DELETE CASCADE,
is_favorite INTEGER NOT NULL DEFAULT 0,
favorite_dt TEXT,
last_played_dt TEXT,
cover_image_path TEXT,
banner_image_path TEXT,
logo_image_path TEXT,
enabled INTEGER NOT NULL DEFAULT 1);
-- accessory: the apps picked for the "apps" folder, one row per entry (insert-or-replace).
CREATE TABLE IF NOT EXISTS accessory (library_entry_id TEXT PRIMARY KEY NOT NULL REFERENCES library_entry(id) ON DELETE CASCADE,
enabled INTEGER NOT NULL DEFAULT 1);
