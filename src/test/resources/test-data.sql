-- Sites for the tests and for trying the service. Coordinates are PL-1992 metres (SRID 42180).
delete from obiekty;
delete from natura_2000;
delete from teryt_woj;
delete from gatunki;
delete from siedliska;

insert into teryt_woj (gid, nazwa, geom) values
(1, 'Łódzkie', st_geomfromtext('POLYGON((500000 400000,600000 400000,600000 500000,500000 500000,500000 400000))', 42180)),
(2, 'Mazowieckie', st_geomfromtext('POLYGON((600000 400000,700000 400000,700000 500000,600000 500000,600000 400000))', 42180)),
(3, 'Małopolskie', st_geomfromtext('POLYGON((500000 300000,700000 300000,700000 400000,500000 400000,500000 300000))', 42180));

insert into gatunki (id, pl, lat, kodn2k) values
(1, 'Sasanka otwarta', 'Pulsatilla patens', 1477),
(2, 'Bóbr europejski', 'Castor fiber', 1337),
(3, null, 'Barbastella barbastellii', 1308),
(4, 'Mopek zachodni', 'Barbastella barbastelli', null),
(5, 'Wydra', 'Lutra lutra', null);

insert into siedliska (id, kod, nazwa) values
('91E0', '91E0', 'Łęgi wierzbowe (<i>Salicetum albo-fragilis</i>) i olszowe'),
('6510', '6510', 'Niżowe i górskie świeże łąki'),
('9110', '9110', 'Kwaśne buczyny');

-- PLH140001: one polygon in one province, habitats, plants and animals.
-- PLH140002: one polygon with two holes across two provinces, habitats only.
-- PLH140003: three polygons across two provinces, the first and the third with holes, animals only.
-- PLH140004: no outline in natura_2000.
-- PLH140005: two polygons in one province; its plant has no name.
-- PLH140006: one polygon with one hole, in one province.
-- PLH140007: a self-intersecting outline, on which the province query fails.
insert into natura_2000 (kod, nzw, geom) values
('PLH140001', 'Dolina Testowa', st_geomfromtext('MULTIPOLYGON(((610000 410000,611000 410000,611000 411000,610000 411000,610000 410000)))', 42180)),
('PLH140002', 'Góry Testowe', st_geomfromtext('MULTIPOLYGON(((599000 420000,601000 420000,601000 422000,599000 422000,599000 420000),(599200 420200,599400 420200,599400 420400,599200 420200),(600200 421200,600400 421200,600400 421400,600200 421400,600200 421200)))', 42180)),
('PLH140003', 'Enklawy Testowe', st_geomfromtext('MULTIPOLYGON(((550000 450000,551000 450000,551000 451000,550000 451000,550000 450000),(550100 450100,550200 450100,550200 450200,550100 450100)),((650000 450000,651000 450000,651000 451000,650000 450000)),((660000 450000,662000 450000,662000 452000,660000 452000,660000 450000),(660100 450100,660200 450100,660200 450200,660100 450100),(661100 451100,661200 451100,661200 451200,661100 451100)))', 42180)),
('PLH140005', 'Łąki Testowe', st_geomfromtext('MULTIPOLYGON(((550000 350000,551000 350000,551000 351000,550000 350000)),((560000 350000,561000 350000,561000 351000,560000 350000)))', 42180)),
('PLH140006', 'Wyspa Testowa', st_geomfromtext('MULTIPOLYGON(((620000 420000,621000 420000,621000 421000,620000 421000,620000 420000),(620200 420200,620400 420200,620400 420400,620200 420200)))', 42180)),
('PLH140007', 'Zła Granica', st_geomfromtext('MULTIPOLYGON(((630000 430000,631000 431000,631000 430000,630000 431000,630000 430000)))', 42180));

insert into obiekty (id, nazwa, rodzic_id, wartosc, pole_usuniete) values
(100, 'site', null, null, null),
(101, 'siteCode', 100, 'PLH140001', null),
(102, 'siteName', 100, 'Dolina Testowa', null),
(103, 'area', 100, '1100.25', null),
(104, 'biogeoRegions', 100, null, null), (105, 'code', 104, 'continental', null),
(110, 'habitats', 100, null, null), (111, 'code', 110, '91E0', null), (112, 'representativity', 110, 'A', null),
(113, 'habitats', 100, null, null), (114, 'code', 113, '9110', null), (115, 'representativity', 113, 'D', null),
(116, 'habitats', 100, null, null), (117, 'code', 116, '6510', null), (118, 'representativity', 116, 'B', null),
(119, 'habitats', 100, null, true), (120, 'code', 119, '9110', null), (121, 'representativity', 119, 'A', null),
(130, 'species', 100, null, null), (131, 'group', 130, 'P', null), (132, 'code', 130, '1477', null), (133, 'population', 130, 'C', null),
(140, 'species', 100, null, null), (141, 'group', 140, 'M', null), (142, 'code', 140, '1337', null), (143, 'population', 140, 'C', null), (144, 'type', 140, 'p', null),
(150, 'species', 100, null, null), (151, 'group', 150, 'M', null), (152, 'code', 150, '1308', null), (153, 'population', 150, 'B', null), (154, 'type', 150, 'r', null),
(160, 'species', 100, null, null), (161, 'group', 160, 'B', null), (162, 'code', 160, '1477', null), (163, 'population', 160, 'C', null),
(170, 'species', 100, null, null), (171, 'group', 170, 'M', null), (172, 'code', 170, '1477', null), (173, 'population', 170, 'D', null),
(200, 'site', null, null, null),
(201, 'siteCode', 200, 'PLH140002', null),
(202, 'siteName', 200, 'Góry Testowe', null),
(203, 'area', 200, '400', null),
(204, 'biogeoRegions', 200, null, null), (205, 'code', 204, 'alpine', null),
(210, 'habitats', 200, null, null), (211, 'code', 210, '9110', null), (212, 'representativity', 210, 'A', null),
(300, 'site', null, null, null),
(301, 'siteCode', 300, 'PLH140003', null),
(302, 'siteName', 300, 'Enklawy Testowe', null),
(303, 'area', 300, '450', null),
(304, 'biogeoRegions', 300, null, null), (305, 'code', 304, 'alpine', null),
(306, 'biogeoRegions', 300, null, null), (307, 'code', 306, 'continental', null),
(310, 'species', 300, null, null), (311, 'group', 310, 'M', null), (312, 'code', 310, '1337', null), (313, 'population', 310, 'A', null), (314, 'type', 310, 'w', null),
(400, 'site', null, null, null),
(401, 'siteCode', 400, 'PLH140004', null),
(402, 'siteName', 400, 'Bez Granic', null),
(403, 'area', 400, '10', null),
(410, 'habitats', 400, null, null), (411, 'code', 410, '9110', null), (412, 'representativity', 410, 'A', null),
(500, 'site', null, null, null),
(501, 'siteCode', 500, 'PLH140005', null),
(502, 'siteName', 500, 'Łąki Testowe', null),
(503, 'area', 500, '100', null),
(504, 'biogeoRegions', 500, null, null), (505, 'code', 504, 'continental', null),
(510, 'species', 500, null, null), (511, 'group', 510, 'P', null), (512, 'code', 510, '9999', null), (513, 'population', 510, 'C', null),
(600, 'site', null, null, null), (601, 'siteCode', 600, 'PLH140006', null), (602, 'siteName', 600, 'Wyspa Testowa', null), (603, 'area', 600, '100', null),
(700, 'site', null, null, null), (701, 'siteCode', 700, 'PLH140007', null), (702, 'siteName', 700, 'Zła Granica', null), (703, 'area', 700, '100', null),
(710, 'habitats', 700, null, null), (711, 'code', 710, '9110', null), (712, 'representativity', 710, 'A', null);
