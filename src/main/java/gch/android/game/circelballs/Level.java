/*
 * Builds a fixed table of starting layouts for a ball game: up to 20 levels of up to 40 balls
 * each, where every ball has a position, a velocity and a colour, and every level has a time
 * value. The constructor allocates flat arrays shared by all levels, fills them through one
 * loadGameData call per ball, and then sets each level's time. Slot MAX_BALL_COUNT * level +
 * ballIndex in ballPt, ballV and ballColor holds the same ball. ballCount[level] says how many
 * slots of that level are in use. Velocities are drawn at random when the object is built, so each
 * new Level gets fresh directions.
 */
package gch.android.game.circelballs;

import android.graphics.PointF;

/**
 * Stores every level as a block of MAX_BALL_COUNT consecutive slots in flat arrays rather than in
 * per-level arrays; readers must use the same level-times-stride formula as loadGameData to find a
 * ball.
 */
public class Level {

    /**
     * Number of levels and the size of the per-level arrays ballCount and time; valid level
     * indexes are 0 to 19. The arrays are sized from this value when the constructor runs.
     */
    public static int MAX_LEVEL = 20;
    /**
     * Slot stride per level in the flat ball arrays, so each level's balls live at indexes 40 *
     * level through 40 * level + 39. The largest layout below uses 34 slots (level 19), so every
     * level fits within this stride.
     */
    public static int MAX_BALL_COUNT = 40;
    /**
     * Per level, one past the highest ball index loaded, as kept by loadGameData; a reader should
     * only visit slots 0 to ballCount[level] - 1 of that level's block.
     */
    int ballCount[];

    /**
     * Starting positions, already divided by 1.5 from the numbers passed to loadGameData, in the
     * flat level-by-stride layout.
     */
    PointF ballPt[];
    /**
     * Starting velocities: each component is the requested speed times a random factor, so with
     * the speeds of 1 used here each of x and y falls in [-1, 1).
     */
    PointF ballV[];
    /**
     * Colour per slot, holding one of the Ball colour constants; slots never loaded stay at the
     * int default of 0.
     */
    int ballColor[];
    /**
     * One value per level, set at the end of the constructor and rising from 200 for level 0 to
     * 850 for level 19.
     */
    int time[];

    /**
     * Order matters: all arrays must exist, and every PointF slot must be filled, before the first
     * loadGameData call, because that method writes into the x and y of existing objects rather
     * than creating new ones.
     */
    public Level() {
        ballCount = new int[MAX_LEVEL];

        // 20 * 40 = 800 position slots are allocated up front, including the unused tail of every
        // level's block.
        ballPt = new PointF[MAX_LEVEL * MAX_BALL_COUNT];
        // Each slot gets its own PointF; without this the array holds nulls, and the first
        // ballPt[...].x write in loadGameData would throw a NullPointerException.
        for (int i = 0; i < MAX_LEVEL * MAX_BALL_COUNT; i++) {
            ballPt[i] = new PointF(0, 0);
        }
        // Velocity slots are filled the same way for the same reason; unused slots keep a zero
        // velocity.
        ballV = new PointF[MAX_LEVEL * MAX_BALL_COUNT];
        for (int i = 0; i < MAX_LEVEL * MAX_BALL_COUNT; i++) {
            ballV[i] = new PointF(0, 0);
        }
        // Colour and time arrays need no filling because int arrays start at zero.
        ballColor = new int[MAX_LEVEL * MAX_BALL_COUNT];
        time = new int[MAX_LEVEL];

        // Counts start at zero so that loadGameData's rule, which only ever raises a count to
        // ballIndex + 1, builds each level's count purely from the balls loaded for it.
        for (int i = 0; i < MAX_LEVEL; i++) {
            ballCount[i] = 0;
        }
        // Level 0 has a single red ball: stored in slot 0 at (230 / 1.5, 286 / 1.5), about (153.3,
        // 190.7), which leaves ballCount[0] at 1.
        loadGameData(0, 0, 230, 286, 1, 1, Ball.RED);
        // 3堆
        loadGameData(1, 0, 186, 230, 1, 1, Ball.RED);
        // Level 1 occupies slots 40 to 42; this ball goes to slot 41, and after the third call
        // ballCount[1] is 3.
        loadGameData(1, 1, 142, 371, 1, 1, Ball.GREEN);
        loadGameData(1, 2, 287, 335, 1, 1, Ball.GREEN);
        // 5堆
        loadGameData(2, 0, 119, 307, 1, 1, Ball.RED);
        loadGameData(2, 1, 143, 453, 1, 1, Ball.GREEN);
        loadGameData(2, 2, 322, 386, 1, 1, Ball.GREEN);
        loadGameData(2, 3, 314, 238, 1, 1, Ball.BLUE);
        loadGameData(2, 4, 116, 145, 1, 1, Ball.BLUE);
        // 8堆
        loadGameData(3, 0, 138, 340, 1, 1, Ball.RED);
        loadGameData(3, 1, 361, 148, 1, 1, Ball.RED);
        loadGameData(3, 2, 237, 239, 1, 1, Ball.GREEN);
        loadGameData(3, 3, 263, 527, 1, 1, Ball.GREEN);
        loadGameData(3, 4, 68, 171, 1, 1, Ball.BLUE);
        loadGameData(3, 5, 355, 396, 1, 1, Ball.BLUE);
        loadGameData(3, 6, 225, 68, 1, 1, Ball.GREEN);
        loadGameData(3, 7, 124, 494, 1, 1, Ball.BLUE);
        // 10堆
        loadGameData(4, 0, 161, 362, 1, 1, Ball.RED);
        loadGameData(4, 1, 372, 155, 1, 1, Ball.RED);
        loadGameData(4, 2, 255, 268, 1, 1, Ball.GREEN);
        loadGameData(4, 3, 248, 547, 1, 1, Ball.GREEN);
        loadGameData(4, 4, 96, 224, 1, 1, Ball.BLUE);
        loadGameData(4, 5, 355, 467, 1, 1, Ball.BLUE);
        loadGameData(4, 6, 156, 112, 1, 1, Ball.GREEN);
        loadGameData(4, 7, 63, 457, 1, 1, Ball.BLUE);
        loadGameData(4, 8, 375, 316, 1, 1, Ball.RED);
        loadGameData(4, 9, 280, 47, 1, 1, Ball.BLUE);
        // 12堆
        loadGameData(5, 0, 102, 505, 1, 1, Ball.RED);
        loadGameData(5, 1, 175, 201, 1, 1, Ball.RED);
        loadGameData(5, 2, 228, 374, 1, 1, Ball.GREEN);
        loadGameData(5, 3, 260, 575, 1, 1, Ball.GREEN);
        loadGameData(5, 4, 367, 369, 1, 1, Ball.BLUE);
        loadGameData(5, 5, 140, 76, 1, 1, Ball.BLUE);
        loadGameData(5, 6, 59, 207, 1, 1, Ball.GREEN);
        loadGameData(5, 7, 77, 356, 1, 1, Ball.BLUE);
        loadGameData(5, 8, 326, 486, 1, 1, Ball.RED);
        loadGameData(5, 9, 389, 170, 1, 1, Ball.BLUE);
        loadGameData(5, 10, 316, 246, 1, 1, Ball.RED);
        loadGameData(5, 11, 290, 83, 1, 1, Ball.GREEN);
        // Level 6 has no heading comment; it loads indexes 0 to 12, so ballCount[6] ends at 13,
        // and its last ball is the first COLORFUL one in the table.
        loadGameData(6, 0, 261, 53, 1, 1, Ball.RED);
        loadGameData(6, 1, 216, 201, 1, 1, Ball.RED);
        loadGameData(6, 2, 378, 77, 1, 1, Ball.GREEN);
        loadGameData(6, 3, 333, 339, 1, 1, Ball.GREEN);
        loadGameData(6, 4, 373, 453, 1, 1, Ball.BLUE);
        loadGameData(6, 5, 109, 125, 1, 1, Ball.BLUE);
        loadGameData(6, 6, 64, 239, 1, 1, Ball.GREEN);
        loadGameData(6, 7, 93, 502, 1, 1, Ball.BLUE);
        loadGameData(6, 8, 252, 549, 1, 1, Ball.RED);
        loadGameData(6, 9, 357, 228, 1, 1, Ball.BLUE);
        loadGameData(6, 10, 49, 370, 1, 1, Ball.RED);
        loadGameData(6, 11, 208, 425, 1, 1, Ball.GREEN);
        // From this level on, each level includes at least one Ball.COLORFUL among the red, green
        // and blue balls.
        loadGameData(6, 12, 194, 324, 1, 1, Ball.COLORFUL);

        // 15堆
        loadGameData(7, 0, 367, 56, 1, 1, Ball.RED);
        loadGameData(7, 1, 372, 368, 1, 1, Ball.RED);
        loadGameData(7, 2, 337, 135, 1, 1, Ball.GREEN);
        loadGameData(7, 3, 239, 441, 1, 1, Ball.GREEN);
        loadGameData(7, 4, 355, 479, 1, 1, Ball.BLUE);
        loadGameData(7, 5, 204, 55, 1, 1, Ball.BLUE);
        loadGameData(7, 6, 70, 96, 1, 1, Ball.GREEN);
        loadGameData(7, 7, 107, 397, 1, 1, Ball.BLUE);
        loadGameData(7, 8, 229, 550, 1, 1, Ball.RED);
        loadGameData(7, 9, 370, 247, 1, 1, Ball.BLUE);
        loadGameData(7, 10, 86, 188, 1, 1, Ball.RED);
        loadGameData(7, 11, 90, 503, 1, 1, Ball.GREEN);
        loadGameData(7, 12, 243, 310, 1, 1, Ball.COLORFUL);
        loadGameData(7, 13, 201, 180, 1, 1, Ball.BLUE);
        loadGameData(7, 14, 92, 288, 1, 1, Ball.GREEN);

        loadGameData(8, 0, 248, 231, 1, 1, Ball.RED);
        loadGameData(8, 1, 382, 332, 1, 1, Ball.RED);
        loadGameData(8, 2, 373, 159, 1, 1, Ball.GREEN);
        loadGameData(8, 3, 258, 344, 1, 1, Ball.GREEN);
        loadGameData(8, 4, 327, 428, 1, 1, Ball.BLUE);
        loadGameData(8, 5, 90, 73, 1, 1, Ball.BLUE);
        loadGameData(8, 6, 199, 123, 1, 1, Ball.GREEN);
        loadGameData(8, 7, 159, 323, 1, 1, Ball.BLUE);
        loadGameData(8, 8, 144, 538, 1, 1, Ball.RED);
        loadGameData(8, 9, 336, 250, 1, 1, Ball.BLUE);
        loadGameData(8, 10, 62, 293, 1, 1, Ball.RED);
        loadGameData(8, 11, 69, 436, 1, 1, Ball.GREEN);
        loadGameData(8, 12, 316, 63, 1, 1, Ball.BLUE);
        loadGameData(8, 13, 317, 548, 1, 1, Ball.GREEN);
        loadGameData(8, 14, 207, 446, 1, 1, Ball.RED);
        loadGameData(8, 15, 129, 206, 1, 1, Ball.COLORFUL);

        loadGameData(9, 0, 374, 178, 1, 1, Ball.RED);
        loadGameData(9, 1, 188, 328, 1, 1, Ball.RED);
        loadGameData(9, 2, 257, 88, 1, 1, Ball.GREEN);
        loadGameData(9, 3, 386, 325, 1, 1, Ball.GREEN);
        loadGameData(9, 4, 293, 408, 1, 1, Ball.BLUE);
        loadGameData(9, 5, 67, 326, 1, 1, Ball.BLUE);
        loadGameData(9, 6, 148, 113, 1, 1, Ball.GREEN);
        loadGameData(9, 7, 61, 487, 1, 1, Ball.BLUE);
        loadGameData(9, 8, 180, 556, 1, 1, Ball.RED);
        loadGameData(9, 9, 360, 63, 1, 1, Ball.BLUE);
        loadGameData(9, 10, 68, 57, 1, 1, Ball.RED);
        loadGameData(9, 11, 78, 210, 1, 1, Ball.GREEN);
        loadGameData(9, 12, 292, 256, 1, 1, Ball.BLUE);
        loadGameData(9, 13, 243, 496, 1, 1, Ball.GREEN);
        loadGameData(9, 14, 196, 193, 1, 1, Ball.COLORFUL);
        loadGameData(9, 15, 358, 518, 1, 1, Ball.RED);
        loadGameData(9, 16, 140, 420, 1, 1, Ball.GREEN);
        // 19堆
        loadGameData(10, 0, 337, 63, 1, 1, Ball.RED);
        loadGameData(10, 1, 172, 541, 1, 1, Ball.RED);
        loadGameData(10, 2, 382, 513, 1, 1, Ball.GREEN);
        loadGameData(10, 3, 41, 485, 1, 1, Ball.GREEN);
        loadGameData(10, 4, 263, 493, 1, 1, Ball.BLUE);
        loadGameData(10, 5, 369, 193, 1, 1, Ball.BLUE);
        loadGameData(10, 6, 51, 204, 1, 1, Ball.GREEN);
        loadGameData(10, 7, 131, 450, 1, 1, Ball.BLUE);
        loadGameData(10, 8, 395, 338, 1, 1, Ball.RED);
        loadGameData(10, 9, 305, 272, 1, 1, Ball.BLUE);
        loadGameData(10, 10, 82, 74, 1, 1, Ball.RED);
        loadGameData(10, 11, 159, 117, 1, 1, Ball.GREEN);
        loadGameData(10, 12, 49, 328, 1, 1, Ball.BLUE);
        loadGameData(10, 13, 309, 402, 1, 1, Ball.GREEN);
        // Levels from 10 onward mostly carry two or three COLORFUL balls rather than one.
        loadGameData(10, 14, 224, 398, 1, 1, Ball.COLORFUL);
        loadGameData(10, 15, 115, 202, 1, 1, Ball.COLORFUL);
        loadGameData(10, 16, 170, 293, 1, 1, Ball.RED);
        loadGameData(10, 17, 245, 41, 1, 1, Ball.BLUE);
        loadGameData(10, 18, 247, 175, 1, 1, Ball.RED);

        // 20堆
        loadGameData(11, 0, 235, 31, 1, 1, Ball.RED);
        loadGameData(11, 1, 47, 489, 1, 1, Ball.RED);
        loadGameData(11, 2, 46, 213, 1, 1, Ball.GREEN);
        loadGameData(11, 3, 264, 242, 1, 1, Ball.GREEN);
        loadGameData(11, 4, 56, 97, 1, 1, Ball.BLUE);
        loadGameData(11, 5, 377, 282, 1, 1, Ball.BLUE);
        loadGameData(11, 6, 286, 438, 1, 1, Ball.GREEN);
        loadGameData(11, 7, 170, 463, 1, 1, Ball.BLUE);
        loadGameData(11, 8, 381, 401, 1, 1, Ball.RED);
        loadGameData(11, 9, 264, 337, 1, 1, Ball.BLUE);
        loadGameData(11, 10, 389, 197, 1, 1, Ball.RED);
        loadGameData(11, 11, 151, 91, 1, 1, Ball.GREEN);
        loadGameData(11, 12, 342, 508, 1, 1, Ball.COLORFUL);
        loadGameData(11, 13, 64, 336, 1, 1, Ball.BLUE);
        loadGameData(11, 14, 347, 72, 1, 1, Ball.GREEN);
        loadGameData(11, 15, 141, 218, 1, 1, Ball.COLORFUL);
        loadGameData(11, 16, 174, 297, 1, 1, Ball.RED);
        loadGameData(11, 17, 222, 549, 1, 1, Ball.BLUE);
        loadGameData(11, 18, 272, 146, 1, 1, Ball.RED);
        loadGameData(11, 19, 147, 383, 1, 1, Ball.GREEN);

        // 22堆
        loadGameData(12, 0, 375, 54, 1, 1, Ball.RED);
        loadGameData(12, 1, 47, 489, 1, 1, Ball.RED);
        loadGameData(12, 2, 304, 123, 1, 1, Ball.GREEN);
        loadGameData(12, 3, 383, 283, 1, 1, Ball.GREEN);
        loadGameData(12, 4, 153, 109, 1, 1, Ball.BLUE);
        loadGameData(12, 5, 308, 324, 1, 1, Ball.BLUE);
        loadGameData(12, 6, 313, 440, 1, 1, Ball.GREEN);
        loadGameData(12, 7, 184, 468, 1, 1, Ball.BLUE);
        loadGameData(12, 8, 385, 402, 1, 1, Ball.RED);
        loadGameData(12, 9, 265, 224, 1, 1, Ball.BLUE);
        loadGameData(12, 10, 373, 168, 1, 1, Ball.RED);
        loadGameData(12, 11, 56, 71, 1, 1, Ball.GREEN);
        loadGameData(12, 12, 170, 294, 1, 1, Ball.BLUE);
        loadGameData(12, 13, 238, 44, 1, 1, Ball.GREEN);
        loadGameData(12, 14, 163, 209, 1, 1, Ball.COLORFUL);
        loadGameData(12, 15, 128, 393, 1, 1, Ball.RED);
        loadGameData(12, 16, 371, 549, 1, 1, Ball.BLUE);
        loadGameData(12, 17, 46, 345, 1, 1, Ball.COLORFUL);
        loadGameData(12, 18, 137, 560, 1, 1, Ball.GREEN);
        loadGameData(12, 19, 36, 204, 1, 1, Ball.RED);
        loadGameData(12, 20, 235, 388, 1, 1, Ball.GREEN);
        loadGameData(12, 21, 266, 515, 1, 1, Ball.RED);
        // 24堆
        loadGameData(13, 0, 375, 54, 1, 1, Ball.RED);
        loadGameData(13, 1, 242, 393, 1, 1, Ball.RED);
        loadGameData(13, 2, 304, 123, 1, 1, Ball.GREEN);
        loadGameData(13, 3, 146, 249, 1, 1, Ball.GREEN);
        loadGameData(13, 4, 51, 390, 1, 1, Ball.BLUE);
        loadGameData(13, 5, 89, 512, 1, 1, Ball.BLUE);
        loadGameData(13, 6, 245, 481, 1, 1, Ball.GREEN);
        loadGameData(13, 7, 383, 157, 1, 1, Ball.BLUE);
        loadGameData(13, 8, 386, 395, 1, 1, Ball.RED);
        loadGameData(13, 9, 265, 224, 1, 1, Ball.BLUE);
        loadGameData(13, 10, 148, 451, 1, 1, Ball.RED);
        loadGameData(13, 11, 349, 235, 1, 1, Ball.GREEN);
        loadGameData(13, 12, 311, 434, 1, 1, Ball.BLUE);
        loadGameData(13, 13, 145, 73, 1, 1, Ball.GREEN);
        loadGameData(13, 14, 200, 141, 1, 1, Ball.COLORFUL);
        loadGameData(13, 15, 200, 556, 1, 1, Ball.RED);
        loadGameData(13, 16, 356, 522, 1, 1, Ball.BLUE);
        loadGameData(13, 17, 119, 342, 1, 1, Ball.COLORFUL);
        loadGameData(13, 18, 224, 315, 1, 1, Ball.GREEN);
        loadGameData(13, 19, 46, 88, 1, 1, Ball.RED);
        loadGameData(13, 20, 259, 54, 1, 1, Ball.BLUE);
        loadGameData(13, 21, 94, 159, 1, 1, Ball.RED);
        loadGameData(13, 22, 63, 253, 1, 1, Ball.BLUE);
        loadGameData(13, 23, 341, 321, 1, 1, Ball.BLUE);
        // 26堆
        loadGameData(14, 0, 318, 30, 1, 1, Ball.RED);
        loadGameData(14, 1, 290, 265, 1, 1, Ball.RED);
        loadGameData(14, 2, 352, 101, 1, 1, Ball.GREEN);
        loadGameData(14, 3, 69, 525, 1, 1, Ball.GREEN);
        loadGameData(14, 4, 58, 174, 1, 1, Ball.BLUE);
        loadGameData(14, 5, 162, 571, 1, 1, Ball.BLUE);
        loadGameData(14, 6, 241, 451, 1, 1, Ball.GREEN);
        loadGameData(14, 7, 383, 157, 1, 1, Ball.BLUE);
        loadGameData(14, 8, 278, 558, 1, 1, Ball.RED);
        loadGameData(14, 9, 216, 223, 1, 1, Ball.BLUE);
        loadGameData(14, 10, 44, 48, 1, 1, Ball.RED);
        loadGameData(14, 11, 386, 237, 1, 1, Ball.GREEN);
        loadGameData(14, 12, 127, 404, 1, 1, Ball.BLUE);
        loadGameData(14, 13, 110, 109, 1, 1, Ball.GREEN);
        loadGameData(14, 14, 339, 510, 1, 1, Ball.COLORFUL);
        loadGameData(14, 15, 200, 141, 1, 1, Ball.COLORFUL);
        loadGameData(14, 16, 157, 499, 1, 1, Ball.RED);
        loadGameData(14, 17, 311, 383, 1, 1, Ball.BLUE);
        loadGameData(14, 18, 196, 339, 1, 1, Ball.GREEN);
        loadGameData(14, 19, 119, 241, 1, 1, Ball.RED);
        loadGameData(14, 20, 223, 59, 1, 1, Ball.BLUE);
        loadGameData(14, 21, 37, 424, 1, 1, Ball.RED);
        loadGameData(14, 22, 382, 439, 1, 1, Ball.GREEN);
        loadGameData(14, 23, 290, 168, 1, 1, Ball.RED);
        loadGameData(14, 24, 380, 335, 1, 1, Ball.RED);
        loadGameData(14, 25, 56, 311, 1, 1, Ball.GREEN);

        // Level 15 has no heading; its indexes run 0 to 26, which gives 27 balls.
        loadGameData(15, 0, 398, 61, 1, 1, Ball.RED);
        loadGameData(15, 1, 382, 556, 1, 1, Ball.GREEN);
        loadGameData(15, 2, 184, 534, 1, 1, Ball.GREEN);
        loadGameData(15, 3, 177, 55, 1, 1, Ball.BLUE);
        loadGameData(15, 4, 130, 458, 1, 1, Ball.BLUE);
        loadGameData(15, 5, 249, 408, 1, 1, Ball.GREEN);
        loadGameData(15, 6, 349, 150, 1, 1, Ball.BLUE);
        loadGameData(15, 7, 327, 251, 1, 1, Ball.RED);
        loadGameData(15, 8, 311, 341, 1, 1, Ball.BLUE);
        loadGameData(15, 9, 47, 91, 1, 1, Ball.RED);
        loadGameData(15, 10, 407, 227, 1, 1, Ball.GREEN);
        loadGameData(15, 11, 64, 324, 1, 1, Ball.BLUE);
        loadGameData(15, 12, 231, 214, 1, 1, Ball.GREEN);
        loadGameData(15, 13, 380, 494, 1, 1, Ball.COLORFUL);
        loadGameData(15, 14, 144, 141, 1, 1, Ball.COLORFUL);
        loadGameData(15, 15, 249, 486, 1, 1, Ball.RED);
        loadGameData(15, 16, 282, 563, 1, 1, Ball.BLUE);
        loadGameData(15, 17, 55, 200, 1, 1, Ball.GREEN);
        loadGameData(15, 18, 218, 308, 1, 1, Ball.RED);
        loadGameData(15, 19, 302, 78, 1, 1, Ball.BLUE);
        loadGameData(15, 20, 57, 538, 1, 1, Ball.RED);
        loadGameData(15, 21, 388, 338, 1, 1, Ball.GREEN);
        loadGameData(15, 22, 264, 139, 1, 1, Ball.RED);
        loadGameData(15, 23, 359, 417, 1, 1, Ball.RED);
        loadGameData(15, 24, 50, 401, 1, 1, Ball.GREEN);
        loadGameData(15, 25, 153, 371, 1, 1, Ball.COLORFUL);
        loadGameData(15, 26, 127, 234, 1, 1, Ball.BLUE);

        // 29堆
        loadGameData(16, 0, 389, 84, 1, 1, Ball.RED);
        loadGameData(16, 1, 373, 551, 1, 1, Ball.GREEN);
        loadGameData(16, 2, 266, 73, 1, 1, Ball.GREEN);
        loadGameData(16, 3, 257, 241, 1, 1, Ball.BLUE);
        loadGameData(16, 4, 54, 419, 1, 1, Ball.BLUE);
        loadGameData(16, 5, 254, 397, 1, 1, Ball.GREEN);
        loadGameData(16, 6, 402, 210, 1, 1, Ball.BLUE);
        loadGameData(16, 7, 330, 259, 1, 1, Ball.RED);
        loadGameData(16, 8, 314, 345, 1, 1, Ball.BLUE);
        loadGameData(16, 9, 203, 467, 1, 1, Ball.RED);
        loadGameData(16, 10, 207, 338, 1, 1, Ball.GREEN);
        loadGameData(16, 11, 120, 374, 1, 1, Ball.BLUE);
        loadGameData(16, 12, 62, 96, 1, 1, Ball.GREEN);
        loadGameData(16, 13, 398, 476, 1, 1, Ball.COLORFUL);
        loadGameData(16, 14, 349, 151, 1, 1, Ball.COLORFUL);
        loadGameData(16, 15, 313, 484, 1, 1, Ball.RED);
        loadGameData(16, 16, 282, 563, 1, 1, Ball.BLUE);
        loadGameData(16, 17, 184, 225, 1, 1, Ball.GREEN);
        loadGameData(16, 18, 139, 298, 1, 1, Ball.RED);
        loadGameData(16, 19, 176, 546, 1, 1, Ball.BLUE);
        loadGameData(16, 20, 142, 141, 1, 1, Ball.RED);
        loadGameData(16, 21, 398, 321, 1, 1, Ball.GREEN);
        loadGameData(16, 22, 255, 151, 1, 1, Ball.RED);
        loadGameData(16, 23, 342, 411, 1, 1, Ball.RED);
        loadGameData(16, 24, 60, 533, 1, 1, Ball.GREEN);
        loadGameData(16, 25, 111, 463, 1, 1, Ball.COLORFUL);
        loadGameData(16, 26, 71, 216, 1, 1, Ball.BLUE);
        loadGameData(16, 27, 153, 42, 1, 1, Ball.BLUE);
        loadGameData(16, 28, 53, 305, 1, 1, Ball.GREEN);

        // Level 17 loads indexes 0 to 30, so ballCount[17] becomes 31.
        loadGameData(17, 0, 403, 111, 1, 1, Ball.RED);
        loadGameData(17, 1, 210, 162, 1, 1, Ball.GREEN);
        loadGameData(17, 2, 335, 105, 1, 1, Ball.GREEN);
        loadGameData(17, 3, 248, 234, 1, 1, Ball.BLUE);
        loadGameData(17, 4, 147, 295, 1, 1, Ball.BLUE);
        loadGameData(17, 5, 249, 312, 1, 1, Ball.GREEN);
        loadGameData(17, 6, 402, 210, 1, 1, Ball.BLUE);
        loadGameData(17, 7, 328, 242, 1, 1, Ball.RED);
        loadGameData(17, 8, 292, 487, 1, 1, Ball.BLUE);
        loadGameData(17, 9, 242, 399, 1, 1, Ball.RED);
        loadGameData(17, 10, 204, 467, 1, 1, Ball.GREEN);
        loadGameData(17, 11, 117, 466, 1, 1, Ball.BLUE);
        loadGameData(17, 12, 63, 104, 1, 1, Ball.GREEN);
        loadGameData(17, 13, 396, 326, 1, 1, Ball.COLORFUL);
        loadGameData(17, 14, 165, 220, 1, 1, Ball.COLORFUL);
        loadGameData(17, 15, 279, 556, 1, 1, Ball.RED);
        loadGameData(17, 16, 168, 552, 1, 1, Ball.BLUE);
        loadGameData(17, 17, 294, 163, 1, 1, Ball.GREEN);
        loadGameData(17, 18, 50, 417, 1, 1, Ball.RED);
        loadGameData(17, 19, 382, 557, 1, 1, Ball.BLUE);
        loadGameData(17, 20, 72, 219, 1, 1, Ball.RED);
        loadGameData(17, 21, 398, 475, 1, 1, Ball.GREEN);
        loadGameData(17, 22, 231, 96, 1, 1, Ball.RED);
        loadGameData(17, 23, 351, 423, 1, 1, Ball.RED);
        loadGameData(17, 24, 60, 533, 1, 1, Ball.GREEN);
        loadGameData(17, 25, 127, 378, 1, 1, Ball.COLORFUL);
        loadGameData(17, 26, 134, 141, 1, 1, Ball.BLUE);
        loadGameData(17, 27, 133, 45, 1, 1, Ball.BLUE);
        loadGameData(17, 28, 53, 305, 1, 1, Ball.GREEN);
        loadGameData(17, 29, 326, 337, 1, 1, Ball.BLUE);
        loadGameData(17, 30, 278, 42, 1, 1, Ball.RED);

        loadGameData(18, 0, 405, 166, 1, 1, Ball.RED);
        loadGameData(18, 1, 155, 116, 1, 1, Ball.GREEN);
        loadGameData(18, 2, 260, 168, 1, 1, Ball.GREEN);
        loadGameData(18, 3, 226, 312, 1, 1, Ball.BLUE);
        loadGameData(18, 4, 96, 477, 1, 1, Ball.BLUE);
        loadGameData(18, 5, 321, 289, 1, 1, Ball.GREEN);
        loadGameData(18, 6, 333, 206, 1, 1, Ball.BLUE);
        loadGameData(18, 7, 395, 261, 1, 1, Ball.RED);
        loadGameData(18, 8, 326, 472, 1, 1, Ball.BLUE);
        loadGameData(18, 9, 223, 385, 1, 1, Ball.RED);
        loadGameData(18, 10, 309, 395, 1, 1, Ball.GREEN);
        loadGameData(18, 11, 55, 301, 1, 1, Ball.BLUE);
        loadGameData(18, 12, 63, 133, 1, 1, Ball.GREEN);
        loadGameData(18, 13, 374, 348, 1, 1, Ball.COLORFUL);
        loadGameData(18, 14, 153, 422, 1, 1, Ball.COLORFUL);
        loadGameData(18, 15, 55, 540, 1, 1, Ball.RED);
        loadGameData(18, 16, 142, 570, 1, 1, Ball.BLUE);
        loadGameData(18, 17, 157, 266, 1, 1, Ball.GREEN);
        loadGameData(18, 18, 124, 343, 1, 1, Ball.RED);
        loadGameData(18, 19, 343, 565, 1, 1, Ball.BLUE);
        loadGameData(18, 20, 72, 219, 1, 1, Ball.RED);
        loadGameData(18, 21, 385, 519, 1, 1, Ball.GREEN);
        loadGameData(18, 22, 306, 92, 1, 1, Ball.RED);
        loadGameData(18, 23, 390, 437, 1, 1, Ball.RED);
        loadGameData(18, 24, 49, 403, 1, 1, Ball.GREEN);
        loadGameData(18, 25, 211, 76, 1, 1, Ball.COLORFUL);
        loadGameData(18, 26, 144, 201, 1, 1, Ball.BLUE);
        loadGameData(18, 27, 122, 46, 1, 1, Ball.BLUE);
        loadGameData(18, 28, 256, 547, 1, 1, Ball.GREEN);

        // These four calls continue level 18 from index 29 to 32, so ballCount[18] ends at 33; the
        // blank line above does not start a new level.
        loadGameData(18, 29, 248, 439, 1, 1, Ball.BLUE);
        loadGameData(18, 30, 236, 249, 1, 1, Ball.RED);
        loadGameData(18, 31, 198, 501, 1, 1, Ball.RED);
        loadGameData(18, 32, 387, 79, 1, 1, Ball.BLUE);

        loadGameData(19, 0, 271, 61, 1, 1, Ball.RED);
        loadGameData(19, 1, 79, 51, 1, 1, Ball.GREEN);
        loadGameData(19, 2, 391, 252, 1, 1, Ball.GREEN);
        loadGameData(19, 3, 325, 299, 1, 1, Ball.BLUE);
        loadGameData(19, 4, 215, 516, 1, 1, Ball.BLUE);
        loadGameData(19, 5, 397, 430, 1, 1, Ball.GREEN);
        loadGameData(19, 6, 398, 164, 1, 1, Ball.BLUE);
        loadGameData(19, 7, 366, 99, 1, 1, Ball.RED);
        loadGameData(19, 8, 326, 472, 1, 1, Ball.BLUE);
        loadGameData(19, 9, 45, 451, 1, 1, Ball.RED);
        loadGameData(19, 10, 264, 343, 1, 1, Ball.GREEN);
        loadGameData(19, 11, 55, 301, 1, 1, Ball.BLUE);
        loadGameData(19, 12, 98, 239, 1, 1, Ball.GREEN);
        loadGameData(19, 13, 380, 359, 1, 1, Ball.COLORFUL);
        loadGameData(19, 14, 173, 453, 1, 1, Ball.COLORFUL);
        loadGameData(19, 15, 55, 540, 1, 1, Ball.RED);
        loadGameData(19, 16, 63, 155, 1, 1, Ball.BLUE);
        loadGameData(19, 17, 205, 203, 1, 1, Ball.GREEN);
        loadGameData(19, 18, 140, 565, 1, 1, Ball.RED);
        loadGameData(19, 19, 343, 565, 1, 1, Ball.BLUE);
        loadGameData(19, 20, 84, 367, 1, 1, Ball.RED);
        loadGameData(19, 21, 259, 444, 1, 1, Ball.GREEN);
        loadGameData(19, 22, 148, 117, 1, 1, Ball.RED);
        loadGameData(19, 23, 303, 404, 1, 1, Ball.RED);
        loadGameData(19, 24, 108, 486, 1, 1, Ball.GREEN);
        loadGameData(19, 25, 258, 128, 1, 1, Ball.COLORFUL);
        loadGameData(19, 26, 174, 290, 1, 1, Ball.BLUE);
        loadGameData(19, 27, 188, 56, 1, 1, Ball.BLUE);
        loadGameData(19, 28, 256, 547, 1, 1, Ball.GREEN);

        // Level 19 likewise continues here up to index 33, the highest index in the table: flat
        // slot 40 * 19 + 33 = 793, below the array length of 800, with ballCount[19] = 34.
        loadGameData(19, 29, 198, 380, 1, 1, Ball.BLUE);
        loadGameData(19, 30, 275, 264, 1, 1, Ball.RED);
        loadGameData(19, 31, 392, 553, 1, 1, Ball.RED);
        loadGameData(19, 32, 321, 192, 1, 1, Ball.BLUE);
        loadGameData(19, 33, 133, 192, 1, 1, Ball.GREEN);

        // The time values are set only after all ball data, but nothing in loadGameData reads
        // them, so their position in the constructor does not affect the ball arrays.
        time[0] = 200;
        time[1] = 210;
        time[2] = 220;
        time[3] = 230;
        time[4] = 240;
        time[5] = 250;
        time[6] = 270;
        time[7] = 300;
        time[8] = 330;
        time[9] = 370;
        time[10] = 410;
        time[11] = 450;
        time[12] = 490;
        time[13] = 540;
        time[14] = 590;
        time[15] = 640;
        time[16] = 690;
        time[17] = 740;
        time[18] = 790;
        time[19] = 850;
    }

    /**
     * Writes one ball into slot MAX_BALL_COUNT * level + ballIndex and updates that level's count.
     * The caller must keep level in 0 to 19 and ballIndex in 0 to 39: ballIndex is not checked
     * against the stride, so an index of 40 on level 1 would land in slot 80, which belongs to
     * level 2, ball 0. Calling twice with the same level and index overwrites that slot and leaves
     * the count unchanged.
     */
    void loadGameData(int level, int ballIndex, float x, float y, float vx,
                      float vy, int color) {
        // Coordinates are divided by 1.5 on storage; for level 1, ball 2 the values (287, 335)
        // become about (191.3, 223.3) in slot 42.
        ballPt[MAX_BALL_COUNT * level + ballIndex].x = x / 1.5f;
        ballPt[MAX_BALL_COUNT * level + ballIndex].y = y / 1.5f;
        // random factor in [-1, 1) scales the given speed
        float r = (float) Math.random() * 2 - 1;
        // Each axis draws its own random factor, so a ball's direction is random; with vx = vy =
        // 1, a draw of 0.25 from Math.random gives r = -0.5 and an x velocity of -0.5.
        ballV[MAX_BALL_COUNT * level + ballIndex].x = r * vx;
        r = (float) Math.random() * 2 - 1;
        ballV[MAX_BALL_COUNT * level + ballIndex].y = r * vy;
        // The colour is stored as given, without checking it against the Ball constants.
        ballColor[MAX_BALL_COUNT * level + ballIndex] = color;

        // The count follows the highest index seen rather than the number of calls, so balls may
        // be loaded in any order. If an index is skipped, its slot still counts and keeps position
        // (0, 0), zero velocity and colour 0.
        if (ballCount[level] < ballIndex + 1) {
            ballCount[level] = ballIndex + 1;
        }
    }
}
