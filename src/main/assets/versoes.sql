INSERT INTO versao (id, name, abbrev, arq, status) VALUES
(1, 'Bíblia de Amostra em Português', 'BAP', 'biblia_pt_amostra', 2),
(2, 'Sample Bible in English', 'SBE', 'biblia_en_amostra', 0);
