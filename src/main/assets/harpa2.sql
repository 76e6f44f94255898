INSERT INTO harpa (title, hino, score) VALUES
('004 - Sementes de Paz', 'Planta, irmão, sementes de paz,
o bem que semeias voltará.

Onde há briga, leva perdão,
abre a porta do coração.', 0),
('005 - Chuva Mansa', 'Cai a chuva sobre o chão,
o verde volta ao sertão.

Assim desce a graça do céu
sobre o povo que é fiel.', 0),
('006 - Ao Fim do Dia', 'O dia acaba e eu agradeço
por cada passo, cada começo.

Descanso agora em teu cuidado,
Senhor, que estás sempre ao meu lado.

Amanhã de novo hei de cantar
o teu amor que não vai faltar.', 0);
