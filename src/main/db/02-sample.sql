-- Atlas de pontos: a small sample (3 body images, 14 points over 5 organs).
-- Codigo = organ prefix + 3-digit number, so B2 (B002) sorts before B10 (B010) and BP6 (BP006).

INSERT INTO TbAtlas (IdPonto, CdPonto, NmPonto, NmPontoS, Codigo, DsClassi, DsFuncao, DsExplic, DsLocali, DsMetodo, DsIndica) VALUES
(1, 'B1', 'Jingming (Olhos Brilhantes)', 'JINGMING (OLHOS BRILHANTES)', 'B001',
 'Ponto de encontro dos meridianos da Bexiga, Intestino Delgado e Estômago e dos vasos Yin Qiao e Yang Qiao.',
 'Clareia os olhos e dispersa o Vento e o Calor.',
 'É o principal ponto local para as afecções dos olhos.',
 '0,1 cun acima e medial ao canto interno do olho.',
 'Agulhar 0,3 a 0,5 cun, lentamente e sem manipular, junto à borda da órbita. Moxabustão contraindicada.',
 'Olhos vermelhos, doloridos e lacrimejantes, visão turva e cegueira noturna.'),
(2, 'B2', 'Zanzhu (Bambu Reunido)', 'ZANZHU (BAMBU REUNIDO)', 'B002',
 'Ponto local do meridiano da Bexiga.',
 'Elimina o Vento, clareia os olhos e alivia a dor.',
 'Usado com B1 nas afecções dos olhos e nas cefaleias frontais.',
 'Na depressão da extremidade medial da sobrancelha, sobre a incisura supraorbital.',
 'Agulhar 0,3 a 0,5 cun transversalmente, para baixo ou para fora. Moxabustão contraindicada.',
 'Cefaleia frontal, dor supraorbital, visão turva, lacrimejamento e rinite.'),
(3, 'B3', 'Meichong (Sobrancelha Impetuosa)', 'MEICHONG (SOBRANCELHA IMPETUOSA)', 'B003',
 'Ponto local do meridiano da Bexiga.',
 'Dispersa o Vento e clareia a cabeça e os olhos.',
 'Usado nas cefaleias e tonturas por Vento externo.',
 'Diretamente acima de B2, 0,5 cun dentro da linha anterior do cabelo.',
 'Agulhar 0,3 a 0,5 cun transversalmente.',
 'Cefaleia, tontura, obstrução nasal e epilepsia.'),
(4, 'B4', 'Qucha (Curva Desviada)', 'QUCHA (CURVA DESVIADA)', 'B004',
 'Ponto local do meridiano da Bexiga.',
 'Dispersa o Vento, clareia a cabeça e desobstrui o nariz.',
 'Atua na cabeça e no nariz, em especial na obstrução nasal.',
 '0,5 cun dentro da linha anterior do cabelo e 1,5 cun lateral à linha média.',
 'Agulhar 0,3 a 0,5 cun transversalmente.',
 'Cefaleia frontal, obstrução nasal, epistaxe e visão turva.'),
(5, 'B10', 'Tianzhu (Pilar Celeste)', 'TIANZHU (PILAR CELESTE)', 'B010',
 'Ponto Janela do Céu.',
 'Elimina o Vento, clareia a cabeça e relaxa os tendões.',
 'Ponto importante na rigidez da nuca e na cefaleia occipital.',
 '1,3 cun lateral à linha média, na linha posterior do cabelo, na borda lateral do músculo trapézio.',
 'Agulhar 0,5 a 0,8 cun perpendicularmente, nunca em direção medial e superior.',
 'Cefaleia occipital, rigidez e dor na nuca, tontura e obstrução nasal.'),
(6, 'B23', 'Shenshu (Shu do Rim)', 'SHENSHU (SHU DO RIM)', 'B023',
 'Ponto Shu dorsal do Rim.',
 'Tonifica o Rim, fortalece a região lombar e beneficia os ossos e a medula.',
 'Ponto principal para toda deficiência do Rim, de Yin ou de Yang.',
 '1,5 cun lateral à borda inferior do processo espinhoso da segunda vértebra lombar.',
 'Agulhar 0,8 a 1 cun perpendicularmente. Moxabustão indicada.',
 'Lombalgia, zumbido, surdez, impotência, enurese e edema.'),
(7, 'B40', 'Weizhong (Meio da Curva)', 'WEIZHONG (MEIO DA CURVA)', 'B040',
 'Ponto Mar (He) da Bexiga e ponto de comando das costas.',
 'Relaxa os tendões, desobstrui o meridiano e esfria o Sangue.',
 'Indicado em toda dor lombar: para as costas, Weizhong.',
 'No ponto médio da prega poplítea, entre os tendões do bíceps femoral e do semitendinoso.',
 'Agulhar 0,5 a 1 cun perpendicularmente, ou sangrar as vênulas superficiais.',
 'Lombalgia, ciática, rigidez do joelho, erupções da pele e disúria.'),
(8, 'BP6', 'Sanyinjiao (Cruzamento dos Três Yin)', 'SANYINJIAO (CRUZAMENTO DOS TRES YIN)', 'BP006',
 'Ponto de cruzamento dos meridianos do Baço-Pâncreas, Fígado e Rim.',
 'Tonifica o Baço, resolve a Umidade, nutre o Sangue e o Yin e acalma a mente.',
 'Um dos pontos mais usados, em ginecologia, digestão e sono.',
 '3 cun acima da proeminência do maléolo medial, junto à borda posterior da tíbia.',
 'Agulhar 1 a 1,5 cun perpendicularmente. Contraindicado na gravidez.',
 'Menstruação irregular, dismenorreia, distensão abdominal, diarreia, insônia e retenção urinária.'),
(9, 'BP9', 'Yinlingquan (Fonte da Colina Yin)', 'YINLINGQUAN (FONTE DA COLINA YIN)', 'BP009',
 'Ponto Mar (He) do Baço-Pâncreas, elemento Água.',
 'Resolve a Umidade e favorece a micção.',
 'É o principal ponto para a Umidade do Aquecedor Inferior.',
 'Na depressão abaixo do côndilo medial da tíbia, na borda posterior da tíbia.',
 'Agulhar 1 a 2 cun perpendicularmente.',
 'Edema, retenção urinária, diarreia, dor e inchaço do joelho.'),
(10, 'E25', 'Tianshu (Pivô Celeste)', 'TIANSHU (PIVO CELESTE)', 'E025',
 'Ponto Mu frontal do Intestino Grosso.',
 'Regula os intestinos e o Baço e elimina a estagnação.',
 'Usado tanto na diarreia quanto na constipação.',
 '2 cun lateral ao centro do umbigo.',
 'Agulhar 1 a 1,5 cun perpendicularmente. Moxabustão indicada.',
 'Dor e distensão abdominal, diarreia, constipação e menstruação irregular.'),
(11, 'E36', 'Zusanli (Três Distâncias do Pé)', 'ZUSANLI (TRES DISTANCIAS DO PE)', 'E036',
 'Ponto Mar (He) do Estômago, elemento Terra.',
 'Tonifica o Qi e o Sangue, fortalece o Baço e o Estômago e regula o Qi.',
 'É o ponto mais importante para tonificar o Qi e o Sangue.',
 '3 cun abaixo de E35, um dedo lateral à crista anterior da tíbia.',
 'Agulhar 1 a 1,5 cun perpendicularmente. Moxabustão muito usada.',
 'Dor epigástrica, vômito, diarreia, cansaço, fraqueza das pernas e tontura.'),
(12, 'F3', 'Taichong (Grande Investida)', 'TAICHONG (GRANDE INVESTIDA)', 'F003',
 'Ponto Riacho (Shu) e ponto Fonte (Yuan) do Fígado, elemento Terra.',
 'Acalma o Yang do Fígado, move o Qi do Fígado e acalma a mente.',
 'Com IG4 forma os Quatro Portões, que movem o Qi e acalmam.',
 'No dorso do pé, na depressão distal à junção do primeiro e do segundo metatarsianos.',
 'Agulhar 0,5 a 1 cun perpendicularmente.',
 'Cefaleia, tontura, irritabilidade, olhos vermelhos, menstruação irregular e hipertensão.'),
(13, 'IG4', 'Hegu (Vale da Junção)', 'HEGU (VALE DA JUNCAO)', 'IG004',
 'Ponto Fonte (Yuan) do Intestino Grosso.',
 'Elimina o Vento, libera o exterior, alivia a dor e acalma a mente.',
 'Ponto principal para a face e a cabeça e um dos mais importantes para a dor.',
 'No dorso da mão, entre o primeiro e o segundo metacarpianos, no meio do segundo metacarpiano.',
 'Agulhar 0,5 a 1 cun perpendicularmente. Contraindicado na gravidez.',
 'Cefaleia, dor de dente, rinite, febre com calafrios e dor na face.'),
(14, 'IG11', 'Quchi (Lagoa da Curva)', 'QUCHI (LAGOA DA CURVA)', 'IG011',
 'Ponto Mar (He) do Intestino Grosso, elemento Terra.',
 'Elimina o Calor, esfria o Sangue, resolve a Umidade e beneficia as articulações.',
 'Ponto principal para o Calor interno e as afecções da pele.',
 'Com o cotovelo fletido, na extremidade lateral da prega do cotovelo.',
 'Agulhar 1 a 1,5 cun perpendicularmente.',
 'Febre, dor de garganta, eczema, urticária, hipertensão e dor no cotovelo.');

-- Images: 1 = Cabeça, vista frontal; 2 = Corpo, vista anterior; 3 = Corpo, vista posterior.
-- Im1 holds the JPEG (600x850 placeholders, one coloured shape each); the build runs sqlite3 from the project's root.
INSERT INTO TbIm (CdIm, Im1) VALUES (1, readfile('src/main/db/img/ATL_im1.jpg')),
 (2, readfile('src/main/db/img/ATL_im2.jpg')), (3, readfile('src/main/db/img/ATL_im3.jpg'));

-- Groups: one per organ on each image.
INSERT INTO TbGrupo (CdGrupo, CdIm) VALUES
(1, 1),  -- B on the head
(2, 2),  -- IG on the front
(3, 2),  -- E on the front
(4, 2),  -- BP on the front
(5, 2),  -- F on the front
(6, 3);  -- B on the back

-- Coordinates in pixels of the 600x850 image: point (CdPontox, CdPontoy), label top-left (CdTextox, CdTextoy);
-- the label sits beside the point, on the outer side of the body.
INSERT INTO TbCoorde (CdCoorde, CdGrupo, IdPonto, CdPontox, CdPontoy, CdTextox, CdTextoy) VALUES
(1, 1, 1, 275, 405, 120, 395),  -- B1
(2, 1, 2, 270, 345, 120, 335),  -- B2
(3, 1, 3, 330, 215, 400, 130),  -- B3
(4, 1, 4, 375, 220, 450, 225),  -- B4
(5, 2, 14, 165, 300, 60, 290),  -- IG11
(6, 2, 13, 150, 445, 50, 435),  -- IG4
(7, 3, 10, 330, 380, 420, 370),  -- E25
(8, 3, 11, 375, 650, 450, 640),  -- E36
(9, 4, 9, 272, 625, 150, 615),  -- BP9
(10, 4, 8, 268, 730, 150, 720),  -- BP6
(11, 5, 12, 360, 815, 440, 805),  -- F3
(12, 6, 5, 285, 135, 160, 125),  -- B10
(13, 6, 6, 280, 360, 160, 350),  -- B23
(14, 6, 7, 255, 600, 140, 590);  -- B40
INSERT INTO TbCliente VALUES (1, 'Paciente Exemplo');
