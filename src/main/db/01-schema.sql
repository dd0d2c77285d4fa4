-- Atlas de pontos: the bundled database (asset sisac.sql), schema.
-- Columns are those the code reads or writes; coordinates are pixels of a 600x850 image.

-- Points: latlas (lists, search by NmPontoS, order by Codigo), ponto._queryatlas (by IdPonto),
-- atlasponto (by CdPonto; inserts CdPonto, DsAnotac; updates DsAnotac).
CREATE TABLE TbAtlas (
  IdPonto  INTEGER PRIMARY KEY,
  CdPonto  TEXT NOT NULL UNIQUE,  -- organ prefix + number: B1, BP6, IG4
  NmPonto  TEXT,                  -- name shown after the code
  NmPontoS TEXT,                  -- NmPonto without accents, upper case (search)
  Codigo   TEXT,                  -- sort key: prefix + 3-digit number (B002 < B010 < BP006)
  DsClassi TEXT,                  -- classification
  DsFuncao TEXT,                  -- function
  DsExplic TEXT,                  -- explanation of the function
  DsLocali TEXT,                  -- location
  DsMetodo TEXT,                  -- method
  DsIndica TEXT,                  -- indication
  DsAnotac TEXT                   -- the user's own note
);

-- Body images: Im1 is the JPEG itself (ponto._loadimage / _loadpagebitmap: GetBlob("Im1")).
CREATE TABLE TbIm (
  CdIm INTEGER PRIMARY KEY,
  Im1  BLOB
);

-- Groups of points drawn on an image.
CREATE TABLE TbGrupo (
  CdGrupo INTEGER PRIMARY KEY,
  CdIm    INTEGER
);

-- One point placed in a group: circle at (CdPontox, CdPontoy), label's top-left at (CdTextox, CdTextoy).
CREATE TABLE TbCoorde (
  CdCoorde INTEGER PRIMARY KEY,
  CdGrupo  INTEGER,
  IdPonto  INTEGER,
  CdPontox INTEGER,
  CdPontoy INTEGER,
  CdTextox INTEGER,
  CdTextoy INTEGER
);

-- Client name for the point screen's subtitle (tabelaautomacao2._getclientefield).
CREATE TABLE TbCliente (
  CdCliente INTEGER PRIMARY KEY,
  NmCliente TEXT
);

-- Parameters, one row CdParame = 1 made on first write (tabelaautomacao2._setparamefield).
CREATE TABLE TbParame (
  CdParame INTEGER PRIMARY KEY
);
