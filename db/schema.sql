-- Tables the service reads, in their plainest form.
create extension if not exists postgis;

create table zmiany (id bigint primary key);
create table dane_obszarow (id bigint primary key);
create table szczegoly_zmian (id bigint primary key);
create table dziennik_zmian (id bigint primary key);
create table siedliska_w_obszarze (id bigint primary key);
create table gatunki_w_obszarze (id bigint primary key);
create table uzytkownicy (id bigint primary key);

-- The SDF tree of sites: a site's fields are its children, e.g. siteCode, siteName, area.
create table obiekty (
	id bigserial primary key,
	nazwa varchar(255),
	rodzic_id bigint references obiekty (id),
	wartosc text,
	jezyk varchar(10),
	struktura boolean,
	site_id bigint references dane_obszarow (id),
	pole_usuniete boolean,
	nowa_wartosc text,
	zmiana_dodaj boolean,
	zmiana_usun boolean,
	zmiana_pola boolean,
	zmiana_id bigint references zmiany (id)
);

create table natura_2000 (
	gid bigserial primary key,
	nzw varchar(255),
	kod varchar(9),
	datutw date,
	datoso date,
	odnosopol text,
	odnosoang text,
	datzapozw date,
	datozw date,
	datsoo date,
	odnsoopol text,
	odnsooang text,
	wyjpol text,
	wyjang text,
	geom geometry
);

-- Provinces; geom holds SRID 42180.
create table teryt_woj (
	gid bigserial primary key,
	nazwa varchar(255),
	geom geometry
);

create table gatunki (
	id bigint primary key,
	pl varchar(255),
	lat varchar(255),
	kodn2k bigint
);

create table siedliska (
	id varchar(255) primary key,
	kod varchar(10),
	nazwa text
);

create table slowniki (
	id bigint primary key,
	typ varchar(255),
	kod varchar(255)
);
