-- Schema and first rows of the bundled database "Daten" (asset datenbank/Daten).
-- The build runs: sqlite3 target/assets/datenbank/Daten < src/main/sql/Daten.sql
-- AutohausActivity copies the asset to databases/Daten on the first start; the code has no
-- CREATE TABLE of its own, so every table it reads must be here. Many readers use SELECT * and
-- read columns by index, so the column order below is part of the contract.

-- DatabaseHelper.DATABASE_VERSION: the helper then neither creates nor upgrades anything.
PRAGMA user_version = 11;

-- One row; all UPDATEs have no WHERE. By index: 0 FirstStart, 1 Standort, 2 Farbwelt
-- (AutohausActivity), 3 Zustimmung (Einstellungen, Integer.valueOf). datum: Update,
-- markenid: MarkenWahlDenzel/MarkenWahlKruell.
CREATE TABLE globale_variablen (
	FirstStart TEXT NOT NULL DEFAULT '0',
	Standort TEXT NOT NULL DEFAULT '35',
	Farbwelt TEXT NOT NULL DEFAULT '1',
	Zustimmung TEXT NOT NULL DEFAULT '0',
	datum TEXT NOT NULL DEFAULT '',
	markenid TEXT NOT NULL DEFAULT '0'
);
-- First start: FirstStart 0 sends AutohausActivity to Standortwahl_Amw. Standort/Farbwelt are
-- BuildConfig.STANDORT/FARBWELT, datum the date of the bundled data (BuildConfig.DATUM).
INSERT INTO globale_variablen (FirstStart, Standort, Farbwelt, Zustimmung, datum, markenid)
	VALUES ('0', '35', '1', '0', '25.01.2017 00:00:00', '0');

-- One empty row; read by index 1..11 after SELECT *, written by UPDATE without WHERE.
CREATE TABLE Benutzerdaten (
	_id INTEGER PRIMARY KEY,
	Vorname TEXT NOT NULL DEFAULT '',
	Nachname TEXT NOT NULL DEFAULT '',
	Strasse TEXT NOT NULL DEFAULT '',
	Plz TEXT NOT NULL DEFAULT '',
	Ort TEXT NOT NULL DEFAULT '',
	Geburtsdatum TEXT NOT NULL DEFAULT '',
	Telefon TEXT NOT NULL DEFAULT '',
	Mobil TEXT NOT NULL DEFAULT '',
	Email TEXT NOT NULL DEFAULT '',
	Kundennummer TEXT NOT NULL DEFAULT '',
	Firma TEXT NOT NULL DEFAULT ''
);
INSERT INTO Benutzerdaten (_id) VALUES (1);

-- Three fixed vehicle slots _id 1..3 (deleting a vehicle blanks its row). Read by index 0..25;
-- 12 Mobilitaet, 13 Garantie and 16 Versicherungtyp are tested with .equals("") and must not be NULL.
CREATE TABLE Fahrzeugdaten (
	_id INTEGER PRIMARY KEY,
	Marke TEXT NOT NULL DEFAULT '',
	Modell TEXT NOT NULL DEFAULT '',
	Kraftstoff TEXT NOT NULL DEFAULT '',
	Kennzeichen TEXT NOT NULL DEFAULT '',
	Fahrgestell TEXT NOT NULL DEFAULT '',
	Erstzulassung TEXT NOT NULL DEFAULT '',
	HU TEXT NOT NULL DEFAULT '',
	Sreifenmarke TEXT NOT NULL DEFAULT '',
	Sreifengroesse TEXT NOT NULL DEFAULT '',
	Wreifenmarke TEXT NOT NULL DEFAULT '',
	Wreifengroesse TEXT NOT NULL DEFAULT '',
	Mobilitaet TEXT NOT NULL DEFAULT '',
	Garantie TEXT NOT NULL DEFAULT '',
	Versicherung TEXT NOT NULL DEFAULT '',
	Versicherungnr TEXT NOT NULL DEFAULT '',
	Versicherungtyp TEXT NOT NULL DEFAULT '',
	Selbstbeteiligung TEXT NOT NULL DEFAULT '',
	Modellfreitext TEXT NOT NULL DEFAULT '',
	TSelbstbeteiligung TEXT NOT NULL DEFAULT '',
	HuDate TEXT NOT NULL DEFAULT '',
	ServiceDate TEXT NOT NULL DEFAULT '',
	changeWinterTyres TEXT NOT NULL DEFAULT '',
	changeSummerTyres TEXT NOT NULL DEFAULT '',
	LeasingDate TEXT NOT NULL DEFAULT '',
	GarantieDate TEXT NOT NULL DEFAULT ''
);
INSERT INTO Fahrzeugdaten (_id) VALUES (1);
INSERT INTO Fahrzeugdaten (_id) VALUES (2);
INSERT INTO Fahrzeugdaten (_id) VALUES (3);

-- Reminders (TerminFestlegen, AlarmReceiver, BootReceiver). By index: 0 ID, 3 Title, 4 Text,
-- 5 ErinnerungsDatum. Empty at start.
CREATE TABLE Notifications (
	ID INTEGER PRIMARY KEY AUTOINCREMENT,
	Fahrzeug INTEGER,
	Typ INTEGER,
	Title TEXT,
	Text TEXT,
	ErinnerungsDatum INTEGER,
	Datum TEXT
);

-- News read flags (P4News, p4NewsAnzeigen, AlarmReceiver). By index: 0 ID, 1 Gelesen.
-- P4News inserts only (ID, Gelesen), so Erinnert needs its default. Empty at start.
CREATE TABLE News (
	ID INTEGER,
	Gelesen INTEGER NOT NULL DEFAULT 0,
	Erinnert INTEGER NOT NULL DEFAULT 0
);

-- 'Mein Team' (MeinTeam, Mitarbeiterdetails). By index: 0 MA_ID, 1 SO_ID. Empty at start.
CREATE TABLE meinTeam (
	MA_ID INTEGER,
	SO_ID INTEGER
);

-- AutoScout24 brands and models, rebuilt by AutoSuche. AHMarken is read by column name,
-- AHModelle by index 1 Modell, 2 Nummer (Modellliste). Empty at start.
CREATE TABLE AHMarken (
	_id INTEGER PRIMARY KEY AUTOINCREMENT,
	Marke TEXT,
	Nummer TEXT
);
CREATE TABLE AHModelle (
	_id INTEGER PRIMARY KEY AUTOINCREMENT,
	Modell TEXT,
	Nummer TEXT,
	Marke TEXT
);

-- SELECT Modell FROM Modelle where Nummer=... (Fahrzeugdaten.getModell). Empty at start.
CREATE TABLE Modelle (
	Modell TEXT,
	Nummer TEXT
);
