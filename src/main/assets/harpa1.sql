INSERT INTO harpa (title, hino, score) VALUES
('001 - Manhã de Louvor', 'Desperta, alma, o sol já vem,
canta ao Senhor que te quer bem.

Cada manhã é um novo dom,
louva a Deus com alegre som.', 0),
('002 - Caminho Seguro', 'Por estradas de pedra eu sigo,
mas o Senhor caminha comigo.

Se a noite cai e o medo vem,
sua mão me guarda e me sustém.', 0),
('003 - Mãos que Amparam', 'Quando o peso me faz cair,
mãos de amor me vêm erguer.

Não estou só no meu sofrer,
Deus me ensina a prosseguir.

Por isso canto sem temer,
há esperança no porvir.', 0);
