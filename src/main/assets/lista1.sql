INSERT INTO lista (id, name) VALUES
(1, 'Amor'),
(2, 'Fé'),
(3, 'Esperança'),
(4, 'Perdão'),
(5, 'Paz');
