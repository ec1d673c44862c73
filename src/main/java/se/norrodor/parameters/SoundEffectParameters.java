/*
 * Maps each named sound effect to a relative .wav path, and offers static helpers that hand those
 * constants to the game's sound system. Each constant stores its path through the private
 * constructor, and getPath reads it back. Interchangeable variants (blood, wood, twig, metal,
 * heavy metal, water, explosion, meat impact, sword swing) are gathered in private static arrays.
 * The add...Sound(Game) and add...Sound(GameWorld) helpers pass the caller's Random and
 * SoundEffect to randomSound, which adds one variant chosen with equal chance. The character voice
 * helpers instead take a 1-based number and call Game.addSound with the fixed constant mapped to
 * that number; numbers outside the mapped range add nothing.
 */
package se.norrodor.parameters;

import java.util.Random;

import se.norrodor.game.Game;
import se.norrodor.game_world.GameWorld;
import se.norrodor.sound.SoundEffect;

/**
 * The constants are declared before the static arrays further down, so every constant already
 * exists when those array initializers run. Every path starts with sound/sound_effects/ and ends
 * in .wav, and the folder under it sorts the file into voice, effect or enemy. Declaration order
 * fixes ordinal() and the order of values(). The numbered voice helpers name constants directly in
 * their switch cases, so reordering constants here does not change which sound a number selects.
 */
public enum SoundEffectParameters{
    
    //game player voice samples
        GAME_PLAYER_HURT (                                  "sound/sound_effects/voice/game_player/game_player_aoch.wav"),
        GAME_PLAYER_HAPPY(                                  "sound/sound_effects/voice/game_player/game_player_hahaha.wav"),
        GAME_PLAYER_ANGRY(                                  "sound/sound_effects/voice/game_player/game_player_grrr.wav"),
        GAME_PLAYER_CONFUSED(                               "sound/sound_effects/voice/game_player/game_player_huh.wav"),
        GAME_PLAYER_WHAT(                                   "sound/sound_effects/voice/game_player/game_player_what.wav"),
        GAME_PLAYER_OOPS(                                   "sound/sound_effects/voice/game_player/game_player_oops.wav"),
        GAME_PLAYER_GOODBYE(                                "sound/sound_effects/voice/game_player/game_player_goodbye.wav"),
        GAME_PLAYER_HELLO(                                  "sound/sound_effects/voice/game_player/game_player_hello.wav"),
        GAME_PLAYER_NOPE(                                   "sound/sound_effects/voice/game_player/game_player_nope.wav"),
        GAME_PLAYER_NO(                                     "sound/sound_effects/voice/game_player/game_player_no.wav"),
        GAME_PLAYER_DOJ(                                    "sound/sound_effects/voice/game_player/game_player_doj.wav"),
        GAME_PLAYER_OYEAH(                                  "sound/sound_effects/voice/game_player/game_player_oyeah.wav"),
        GAME_PLAYER_OK(                                     "sound/sound_effects/voice/game_player/game_player_ok.wav"),
        GAME_PLAYER_SCREAM(                                 "sound/sound_effects/voice/game_player/game_player_scream.wav"),
        GAME_PLAYER_OOO(                                    "sound/sound_effects/voice/game_player/game_player_ooo.wav"),
        GAME_PLAYER_III(                                    "sound/sound_effects/voice/game_player/game_player_iii.wav"),
        GAME_PLAYER_YEP(                                    "sound/sound_effects/voice/game_player/game_player_yep.wav"),
        GAME_PLAYER_WAIT(                                   "sound/sound_effects/voice/game_player/game_player_wait.wav"),
        GAME_PLAYER_AHA(                                    "sound/sound_effects/voice/game_player/game_player_aha.wav"),
        GAME_PLAYER_HMMM(                                   "sound/sound_effects/voice/game_player/game_player_hmmm.wav"),
        GAME_PLAYER_HA(                                     "sound/sound_effects/voice/game_player/game_player_ha.wav"),
        GAME_PLAYER_HABA(                                   "sound/sound_effects/voice/game_player/game_player_haba.wav"),
        GAME_PLAYER_HAWI(                                   "sound/sound_effects/voice/game_player/game_player_hawi.wav"),
        
        /**
         * Unlike the blood or water variants, these numbered cries are not gathered into a group
         * array, so a caller picks one by name rather than through randomSound.
         */
        GAME_PLAYER_CRY01(                                  "sound/sound_effects/voice/game_player/game_player_cry01.wav"),
        GAME_PLAYER_CRY02(                                  "sound/sound_effects/voice/game_player/game_player_cry02.wav"),
        GAME_PLAYER_CRY03(                                  "sound/sound_effects/voice/game_player/game_player_cry03.wav"),
        GAME_PLAYER_CRY04(                                  "sound/sound_effects/voice/game_player/game_player_cry04.wav"),
    //mr blacksmith man voice samples
        MR_BLACKSMITH_MAN_HELLO(                            "sound/sound_effects/voice/mr_blacksmith_man/mr_blacksmith_man_hello.wav"),
        /**
         * With MR_BLACKSMITH_MAN_HELLO just above counted as 1, the seven blacksmith constants map
         * in declaration order to numbers 1 to 7 in addMrBlacksmithManSound, so this one is 2 and
         * MR_BLACKSMITH_MAN_NO is 7.
         */
        MR_BLACKSMITH_MAN_HOO(                              "sound/sound_effects/voice/mr_blacksmith_man/mr_blacksmith_man_hoo.wav"),
        MR_BLACKSMITH_MAN_HOHOHO(                           "sound/sound_effects/voice/mr_blacksmith_man/mr_blacksmith_man_hohoho.wav"),
        MR_BLACKSMITH_MAN_ANGRY(                            "sound/sound_effects/voice/mr_blacksmith_man/mr_blacksmith_man_angry.wav"),
        MR_BLACKSMITH_MAN_HAHAHA(                           "sound/sound_effects/voice/mr_blacksmith_man/mr_blacksmith_man_hahaha.wav"),
        MR_BLACKSMITH_MAN_BYE(                              "sound/sound_effects/voice/mr_blacksmith_man/mr_blacksmith_man_bye.wav"),
        MR_BLACKSMITH_MAN_NO(                               "sound/sound_effects/voice/mr_blacksmith_man/mr_blacksmith_man_no.wav"),
    //sword stone voice samples
        SWORD_STONE_HI(                                     "sound/sound_effects/voice/sword_stone/sword_stone_hi.wav"),
        /**
         * Together with SWORD_STONE_HI above, these six sword stone constants map in declaration
         * order to numbers 1 to 6 in addSwordStoneSound.
         */
        SWORD_STONE_HURT(                                   "sound/sound_effects/voice/sword_stone/sword_stone_hurt.wav"),
        SWORD_STONE_SCREAM(                                 "sound/sound_effects/voice/sword_stone/sword_stone_scream.wav"),
        SWORD_STONE_TALK01(                                 "sound/sound_effects/voice/sword_stone/sword_stone_talk01.wav"),
        SWORD_STONE_TALK02(                                 "sound/sound_effects/voice/sword_stone/sword_stone_talk02.wav"),
        SWORD_STONE_TALK03(                                 "sound/sound_effects/voice/sword_stone/sword_stone_talk03.wav"),
    //space alien voice samples
        SPACE_ALIEN01(                                      "sound/sound_effects/voice/space_alien/space_alien_voice01.wav"),
        SPACE_ALIEN02(                                      "sound/sound_effects/voice/space_alien/space_alien_voice02.wav"),
        SPACE_ALIEN03(                                      "sound/sound_effects/voice/space_alien/space_alien_voice03.wav"),
    //lava voice samples
        LAVA_TALK01(                                        "sound/sound_effects/voice/flame/flame_burn01.wav"),
        
    //gorilla voice samples
        GORILLA_BANANA(                                     "sound/sound_effects/voice/gorilla/gorilla_banana.wav"),
        /**
         * The file name for GORILLA_OOO contains hyphens, and the path string must match that name
         * exactly for the file to be found.
         */
        GORILLA_OOO(                                        "sound/sound_effects/voice/gorilla/gorilla_o-o-o.wav"),
        GORILLA_O(                                          "sound/sound_effects/voice/gorilla/gorilla_o.wav"),
    //small_guard voice samples
        SMALL_GUARD_HUTT01(                                 "sound/sound_effects/voice/small_guard/small_guard_hutts01.wav"),
        /**
         * The constants are named HUTT but their files are named hutts, so the path string, not
         * the constant name, is what locates the file.
         */
        SMALL_GUARD_HUTT02(                                 "sound/sound_effects/voice/small_guard/small_guard_hutts02.wav"),
        SMALL_GUARD_HUTT03(                                 "sound/sound_effects/voice/small_guard/small_guard_hutts03.wav"),
    //crazy elf voice samples
        CRAZY_ELF_TALK01(                                   "sound/sound_effects/voice/crazy_elf/crazy_elf_talk01.wav"),
        CRAZY_ELF_TALK02(                                   "sound/sound_effects/voice/crazy_elf/crazy_elf_talk02.wav"),
        CRAZY_ELF_TALK03(                                   "sound/sound_effects/voice/crazy_elf/crazy_elf_talk03.wav"),
    //moon king voice samples
        MOON_KING_BONJOUR(                                  "sound/sound_effects/voice/moon_king/moon_king_bonjour.wav"),
        /**
         * MOON_KING_BONJOUR above is number 1 in addMoonKingSound, and the rest follow in
         * declaration order: this cough is 2, and MOON_KING_TRIUMPH is 18.
         */
        MOON_KING_COUGH01(                                  "sound/sound_effects/voice/moon_king/moon_king_cough01.wav"),
        MOON_KING_COUGH02(                                  "sound/sound_effects/voice/moon_king/moon_king_cough02.wav"),
        MOON_KING_DIE(                                      "sound/sound_effects/voice/moon_king/moon_king_die.wav"),
        MOON_KING_GACK(                                     "sound/sound_effects/voice/moon_king/moon_king_gack.wav"),
        MOON_KING_HA(                                       "sound/sound_effects/voice/moon_king/moon_king_ha.wav"),
        MOON_KING_HMPH(                                     "sound/sound_effects/voice/moon_king/moon_king_hmph.wav"),
        MOON_KING_HOHO(                                     "sound/sound_effects/voice/moon_king/moon_king_hoho.wav"),
        MOON_KING_JOO(                                      "sound/sound_effects/voice/moon_king/moon_king_joo.wav"),
        MOON_KING_NANI(                                     "sound/sound_effects/voice/moon_king/moon_king_nani.wav"),
        MOON_KING_NO(                                       "sound/sound_effects/voice/moon_king/moon_king_no.wav"),
        MOON_KING_OUI(                                      "sound/sound_effects/voice/moon_king/moon_king_oui.wav"),
        MOON_KING_QUE01(                                    "sound/sound_effects/voice/moon_king/moon_king_que01.wav"),
        MOON_KING_QUE02(                                    "sound/sound_effects/voice/moon_king/moon_king_que02.wav"),
        MOON_KING_SAD01(                                    "sound/sound_effects/voice/moon_king/moon_king_sad01.wav"),
        MOON_KING_SEPA(                                     "sound/sound_effects/voice/moon_king/moon_king_sepa.wav"),
        MOON_KING_SIGH01(                                   "sound/sound_effects/voice/moon_king/moon_king_sigh01.wav"),
        MOON_KING_TRIUMPH(                                  "sound/sound_effects/voice/moon_king/moon_king_triumph.wav"),
    //jacob voice samples
        THIEF_JACOB_CONFUSED(                               "sound/sound_effects/voice/thief/jacob/jacob_confused.wav"),
        /**
         * Jacob's four constants are numbers 11 to 14 in addThiefSound, but not in the order
         * declared here. TALK01 is 11, WAIT is 12, CONFUSED is 13 and QUESTION is 14, counting
         * THIEF_JACOB_CONFUSED above.
         */
        THIEF_JACOB_QUESTION(                               "sound/sound_effects/voice/thief/jacob/jacob_question.wav"),
        THIEF_JACOB_TALK01(                                 "sound/sound_effects/voice/thief/jacob/jacob_talk01.wav"),
        THIEF_JACOB_WAIT(                                   "sound/sound_effects/voice/thief/jacob/jacob_wait.wav"),
    //lucifer voice samples
        THIEF_LUCIFER_HELLO(                                "sound/sound_effects/voice/thief/lucifer/lucifer_hello.wav"),
        /**
         * Lucifer's four voices, starting with THIEF_LUCIFER_HELLO above, take numbers 15 to 18 in
         * addThiefSound in declaration order.
         */
        THIEF_LUCIFER_LOOK(                                 "sound/sound_effects/voice/thief/lucifer/lucifer_look.wav"),
        THIEF_LUCIFER_SIGH(                                 "sound/sound_effects/voice/thief/lucifer/lucifer_sigh.wav"),
        THIEF_LUCIFER_TRUE(                                 "sound/sound_effects/voice/thief/lucifer/lucifer_true.wav"),
    //mike voice samples
        THIEF_MIKE_AAA(                                     "sound/sound_effects/voice/thief/mike/mike_aaa.wav"),
        /**
         * Mike's ten voices, starting with THIEF_MIKE_AAA above, take numbers 1 to 10 in
         * addThiefSound. The order matches these declarations, except that SEE is 7 and OK is 8.
         */
        THIEF_MIKE_AHA(                                     "sound/sound_effects/voice/thief/mike/mike_aha.wav"),
        THIEF_MIKE_ANGRY(                                   "sound/sound_effects/voice/thief/mike/mike_angry.wav"),
        THIEF_MIKE_CONFUSED(                                "sound/sound_effects/voice/thief/mike/mike_confused.wav"),
        THIEF_MIKE_HALLO(                                   "sound/sound_effects/voice/thief/mike/mike_hallo.wav"),
        THIEF_MIKE_OHNO(                                    "sound/sound_effects/voice/thief/mike/mike_ohno.wav"),
        THIEF_MIKE_OK(                                      "sound/sound_effects/voice/thief/mike/mike_ok.wav"),
        THIEF_MIKE_SEE(                                     "sound/sound_effects/voice/thief/mike/mike_see.wav"),
        THIEF_MIKE_SHHH(                                    "sound/sound_effects/voice/thief/mike/mike_shhh.wav"),
        THIEF_MIKE_YA(                                      "sound/sound_effects/voice/thief/mike/mike_ya.wav"),
        
    //dwarf voice samples
        DWARF_YOU(                                          "sound/sound_effects/voice/dwarf/dwarf_you.wav"),
        /**
         * addDwarfSound numbers these as YOU 1, AAA 2, NO 3, SIGH 4 and WHY 5, which is not the
         * order declared here.
         */
        DWARF_AAA(                                          "sound/sound_effects/voice/dwarf/dwarf_aaa.wav"),
        DWARF_WHY(                                          "sound/sound_effects/voice/dwarf/dwarf_why.wav"),
        DWARF_SIGH(                                         "sound/sound_effects/voice/dwarf/dwarf_sigh.wav"),
        DWARF_NO(                                           "sound/sound_effects/voice/dwarf/dwarf_no.wav"),
    //FAIRY voice
        FAIRY_AHA01(                                        "sound/sound_effects/voice/fairy/fairy_aha01.wav"),
        /**
         * Counting FAIRY_AHA01 above as 1, the nineteen FAIRY_ voice constants down to FAIRY_SAD04
         * are numbered 1 to 19 in addMotherFairySound, in exactly this declaration order.
         */
        FAIRY_AHA02(                                        "sound/sound_effects/voice/fairy/fairy_aha02.wav"),
        FAIRY_AHA03(                                        "sound/sound_effects/voice/fairy/fairy_aha03.wav"),
        FAIRY_AHH01(                                        "sound/sound_effects/voice/fairy/fairy_ahh01.wav"),
        FAIRY_AHH02(                                        "sound/sound_effects/voice/fairy/fairy_ahh02.wav"),
        FAIRY_AHH03(                                        "sound/sound_effects/voice/fairy/fairy_ahh03.wav"),
        FAIRY_HAPPY01(                                      "sound/sound_effects/voice/fairy/fairy_happy01.wav"),
        FAIRY_HAPPY02(                                      "sound/sound_effects/voice/fairy/fairy_happy02.wav"),
        FAIRY_HI01(                                         "sound/sound_effects/voice/fairy/fairy_hi01.wav"),
        FAIRY_HI02(                                         "sound/sound_effects/voice/fairy/fairy_hi02.wav"),
        FAIRY_HI03(                                         "sound/sound_effects/voice/fairy/fairy_hi03.wav"),
        FAIRY_HMM01(                                        "sound/sound_effects/voice/fairy/fairy_hmm01.wav"),
        FAIRY_HMM02(                                        "sound/sound_effects/voice/fairy/fairy_hmm02.wav"),
        FAIRY_HMM03(                                        "sound/sound_effects/voice/fairy/fairy_hmm03.wav"),
        FAIRY_HMM04(                                        "sound/sound_effects/voice/fairy/fairy_hmm04.wav"),
        FAIRY_SAD01(                                        "sound/sound_effects/voice/fairy/fairy_sad01.wav"),
        FAIRY_SAD02(                                        "sound/sound_effects/voice/fairy/fairy_sad02.wav"),
        FAIRY_SAD03(                                        "sound/sound_effects/voice/fairy/fairy_sad03.wav"),
        FAIRY_SAD04(                                        "sound/sound_effects/voice/fairy/fairy_sad04.wav"),
        
    //princess
        PRINCESS_ANNOYED01(                                 "sound/sound_effects/voice/princess/princess_annoyed01.wav"),
        /**
         * With PRINCESS_ANNOYED01 above as 1, the fifteen princess voices are numbered 1 to 15 in
         * addPrincessSound in declaration order. For example, CONFUSED01 to CONFUSED04 are 2 to 5
         * and WHATEVER01 is 15.
         */
        PRINCESS_CONFUSED01(                                "sound/sound_effects/voice/princess/princess_confused01.wav"),
        PRINCESS_CONFUSED02(                                "sound/sound_effects/voice/princess/princess_confused02.wav"),
        PRINCESS_CONFUSED03(                                "sound/sound_effects/voice/princess/princess_confused03.wav"),
        PRINCESS_CONFUSED04(                                "sound/sound_effects/voice/princess/princess_confused04.wav"),
        PRINCESS_HELLO01(                                   "sound/sound_effects/voice/princess/princess_hello01.wav"),
        PRINCESS_HELLO02(                                   "sound/sound_effects/voice/princess/princess_hello02.wav"),
        PRINCESS_HIHI01(                                    "sound/sound_effects/voice/princess/princess_hihi01.wav"),
        PRINCESS_HMMM01(                                    "sound/sound_effects/voice/princess/princess_hmmm01.wav"),
        PRINCESS_NJA01(                                     "sound/sound_effects/voice/princess/princess_nja01.wav"),
        PRINCESS_SCREAM01(                                  "sound/sound_effects/voice/princess/princess_scream01.wav"),
        PRINCESS_WELL01(                                    "sound/sound_effects/voice/princess/princess_well01.wav"),
        PRINCESS_WELL02(                                    "sound/sound_effects/voice/princess/princess_well02.wav"),
        PRINCESS_WELL03(                                    "sound/sound_effects/voice/princess/princess_well03.wav"),
        PRINCESS_WHATEVER01(                                "sound/sound_effects/voice/princess/princess_whatever01.wav"),
        
        PORRIGE_GOD_CHOIR(                                  "sound/sound_effects/voice/porrige_god/porrige_god_choir.wav"),
    
    //space weapon sounds
        SPACE_UNSTOPPABLE(                                  "sound/sound_effects/effect/space_weapon/unstoppable.wav"),
        /**
         * The space weapon constants share the effect/space_weapon folder. They are in no group
         * array, so each is requested by name.
         */
        SPACE_EXTRA(                                        "sound/sound_effects/effect/space_weapon/extra.wav"),
        SPACE_SIDE(                                         "sound/sound_effects/effect/space_weapon/side.wav"),
        SPACE_MISSILE(                                      "sound/sound_effects/effect/space_weapon/missile.wav"),
        SPACE_ULTRA(                                        "sound/sound_effects/effect/space_weapon/ultra.wav"),
        SPACE_GUNS(                                         "sound/sound_effects/effect/space_weapon/guns.wav"),
        SPACE_LAZER(                                        "sound/sound_effects/effect/space_weapon/lazer.wav"),
        SPACE_SPREAD(                                       "sound/sound_effects/effect/space_weapon/spread.wav"),
        SPACE_SPEED(                                        "sound/sound_effects/effect/space_weapon/speed.wav"),
    //------------------------------enemy sounds--------------------------------------------
        SHROOM_BURP(                                        "sound/sound_effects/enemy/shroom_burp.wav"),
        /**
         * Enemy sounds sit directly under sound_effects/enemy rather than under the voice or
         * effect folders, so their paths are one level shallower than the others.
         */
        PUKE01(                                             "sound/sound_effects/enemy/puke01.wav"),
        ENEMY006_HEPP(                                      "sound/sound_effects/enemy/little_gnome_hepp01.wav"),
        ENEMY_GROAL01(                                      "sound/sound_effects/enemy/groal01.wav"),
        ENEMY_GROAL02(                                      "sound/sound_effects/enemy/groal02.wav"),
        ENEMY_GROAL03(                                      "sound/sound_effects/enemy/groal03.wav"),
        ENEMY_GROAL04(                                      "sound/sound_effects/enemy/groal04.wav"),
        SQUID_ROAR01(                                       "sound/sound_effects/enemy/squid_roar01.wav"),
        SQUID_ROAR02(                                       "sound/sound_effects/enemy/squid_roar02.wav"),
        SPIKE_TRAP(                                         "sound/sound_effects/enemy/spike_trap.wav"),
        
    //--------------------------------------------------------------------------------small arms weapon sounds
        STAR_IMPACT(                                        "sound/sound_effects/effect/weapon/kazap.wav"),
        SHOTGUN_RELOAD(                                     "sound/sound_effects/effect/weapon/shotgun_reload.wav"),
        SHOTGUN_BLAST(                                      "sound/sound_effects/effect/weapon/shotgun_blast.wav"),
        GUN_NO_AMMO(                                        "sound/sound_effects/effect/weapon/gun_out.wav"),
        GUN_BLAST(                                          "sound/sound_effects/effect/weapon/gun_blast01.wav"),
        //-----------------------------------------------------------------------------------sword
        SWING01(                                            "sound/sound_effects/effect/weapon/sword_swing01.wav"),
        /**
         * With SWING01 above, SWING01 to SWING04 are the four entries of SWING_SOUND, the pool
         * that addSwingSound draws from.
         */
        SWING02(                                            "sound/sound_effects/effect/weapon/sword_swing02.wav"),
        SWING03(                                            "sound/sound_effects/effect/weapon/sword_swing03.wav"),
        SWING04(                                            "sound/sound_effects/effect/weapon/sword_swing04.wav"),

        SWORD_HIT01(                                        "sound/sound_effects/effect/weapon/sword_hit01.wav"),
        SWORD_HIT02(                                        "sound/sound_effects/effect/weapon/sword_hit02.wav"),
        SWORD_HIT03(                                        "sound/sound_effects/effect/weapon/sword_hit03.wav"),
        
        /**
         * FLAME01 to FLAME03 have no group array, unlike the swing sounds, so randomSound cannot
         * choose among them and callers must name one.
         */
        FLAME01(                                            "sound/sound_effects/effect/weapon/flame01.wav"),
        FLAME02(                                            "sound/sound_effects/effect/weapon/flame02.wav"),
        FLAME03(                                            "sound/sound_effects/effect/weapon/flame03.wav"),
        
        /**
         * Both explosion variants make up EXPLOSION_SOUNDS, so each call to addExplosionSound
         * picks either one with a one-in-two chance.
         */
        EXPLOSION01(                                        "sound/sound_effects/effect/weapon/explosion01.wav"),
        EXPLOSION02(                                        "sound/sound_effects/effect/weapon/explosion02.wav"),
        
        ROCKET_LAUNCH01(                                    "sound/sound_effects/effect/weapon/rocket_launch01.wav"),
        PLASMA_BULLET(                                      "sound/sound_effects/effect/weapon/plasma_bullet.wav"),
        PLASMA_IMPACT(                                      "sound/sound_effects/effect/weapon/plasma_hit.wav"),
        SAW_BLADE01(                                        "sound/sound_effects/effect/weapon/saw_blade01.wav"),
        ACID(                                               "sound/sound_effects/effect/weapon/acid_splash.wav"),
        BULLET_LAUNCH(                                      "sound/sound_effects/effect/weapon/bullet_launch.wav"),
        BLOWPIPE(                                           "sound/sound_effects/effect/weapon/blowpipe.wav"),
        FLOOR_BEAM(                                         "sound/sound_effects/effect/weapon/floor_beam.wav"),
    // effect sounds
    // blood
    BLOOD_SPLAT01(                                          "sound/sound_effects/effect/blood/blood_splat01.wav"),
    /**
     * BLOOD_SPLAT01 to BLOOD_SPLAT07 fill BLOOD_SOUNDS. An eighth splat file added here also needs
     * an entry in that array before randomSound can pick it.
     */
    BLOOD_SPLAT02(                                          "sound/sound_effects/effect/blood/blood_splat02.wav"),
    BLOOD_SPLAT03(                                          "sound/sound_effects/effect/blood/blood_splat03.wav"),
    BLOOD_SPLAT04(                                          "sound/sound_effects/effect/blood/blood_splat04.wav"),
    BLOOD_SPLAT05(                                          "sound/sound_effects/effect/blood/blood_splat05.wav"),
    BLOOD_SPLAT06(                                          "sound/sound_effects/effect/blood/blood_splat06.wav"),
    BLOOD_SPLAT07(                                          "sound/sound_effects/effect/blood/blood_splat07.wav"),

        
    //item sounds
        COIN(                                               "sound/sound_effects/effect/item/coin01.wav"),
    SMASK(                                                     "sound/sound_effects/effect/item/smask01.wav"),
        NEW_ITEM(                                           "sound/sound_effects/effect/item/new_item.wav"),
        HEALTH(                                             "sound/sound_effects/effect/item/health.wav"),
        
        EXTRA_LIFE(                                             "sound/sound_effects/effect/item/extra_life.wav"),
        FAIRY(                                              "sound/sound_effects/effect/item/fairy.wav"),
    
    //wood impacts
        WOOD01(                                             "sound/sound_effects/effect/miscellaneous/wood01.wav"),
        /**
         * With WOOD01 above, WOOD01 to WOOD04 form WOOD_SOUNDS. The twig, metal, heavy metal,
         * water and meat impact groups below follow the same pattern of one constant per file, and
         * each group has its own array.
         */
        WOOD02(                                             "sound/sound_effects/effect/miscellaneous/wood02.wav"),
        WOOD03(                                             "sound/sound_effects/effect/miscellaneous/wood03.wav"),
        WOOD04(                                             "sound/sound_effects/effect/miscellaneous/wood04.wav"),
    //twig break
        TWIG_BREAK01(                                       "sound/sound_effects/effect/miscellaneous/twig_break01.wav"),
        TWIG_BREAK02(                                       "sound/sound_effects/effect/miscellaneous/twig_break02.wav"),
        TWIG_BREAK03(                                       "sound/sound_effects/effect/miscellaneous/twig_break03.wav"),
        TWIG_BREAK04(                                       "sound/sound_effects/effect/miscellaneous/twig_break04.wav"),
    
    /**
     * TICK01 is in no group array, so randomSound never picks it; it must be requested by name.
     */
    TICK01(                                       "sound/sound_effects/effect/miscellaneous/tick01.wav"),
    
    //metal impacts
        METAL01(                                            "sound/sound_effects/effect/miscellaneous/metal01.wav"),
        METAL02(                                            "sound/sound_effects/effect/miscellaneous/metal02.wav"),
        METAL03(                                            "sound/sound_effects/effect/miscellaneous/metal03.wav"),
        METAL04(                                            "sound/sound_effects/effect/miscellaneous/metal04.wav"),
    //heavy metal impacts
        HEAVY_METAL01(                                      "sound/sound_effects/effect/miscellaneous/heavy_metal01.wav"),
        HEAVY_METAL02(                                      "sound/sound_effects/effect/miscellaneous/heavy_metal02.wav"),
    //water splash
        WATER_SPLASH01(                                     "sound/sound_effects/effect/miscellaneous/water_splash01.wav"),
        WATER_SPLASH02(                                     "sound/sound_effects/effect/miscellaneous/water_splash02.wav"),
        WATER_SPLASH03(                                     "sound/sound_effects/effect/miscellaneous/water_splash03.wav"),
        WATER_SPLASH04(                                     "sound/sound_effects/effect/miscellaneous/water_splash04.wav"),
        WATER_SPLASH05(                                     "sound/sound_effects/effect/miscellaneous/water_splash05.wav"),
        WATER_SPLASH06(                                     "sound/sound_effects/effect/miscellaneous/water_splash06.wav"),
        WATER_SPLASH07(                                     "sound/sound_effects/effect/miscellaneous/water_splash07.wav"),
    //MEAT_IMPACT
        MEAT_IMPACT01(                                      "sound/sound_effects/effect/miscellaneous/meat_impact01.wav"),
        MEAT_IMPACT02(                                      "sound/sound_effects/effect/miscellaneous/meat_impact02.wav"),
        MEAT_IMPACT03(                                      "sound/sound_effects/effect/miscellaneous/meat_impact03.wav"),
        
        /**
         * From here to the end, the miscellaneous effects are single files with no pooled
         * variants, even where the name carries a 01 suffix, such as LAND01 or THROW01.
         */
        TRAP_DOOR(                                          "sound/sound_effects/effect/miscellaneous/trap_door.wav"),
        SPACE_BULLET_IMPACT(                                "sound/sound_effects/effect/miscellaneous/space_bullet_impact01.wav"),
        LAND01(                                             "sound/sound_effects/effect/miscellaneous/land01.wav"),
        POLE_SPLIT(                                         "sound/sound_effects/effect/miscellaneous/pole_split.wav"),
        GROUND_HIT(                                         "sound/sound_effects/effect/miscellaneous/hit_ground01.wav"),
        PUNCH_HIT01(                                        "sound/sound_effects/effect/miscellaneous/punch01.wav"),
        JUMP(                                               "sound/sound_effects/effect/miscellaneous/jump.wav"),
        CHEST_OPEN(                                         "sound/sound_effects/effect/miscellaneous/chest_open.wav"),
        HAMMER_HIT(                                         "sound/sound_effects/effect/miscellaneous/hit_hammer.wav"),
        CASH_REGISTER(                                      "sound/sound_effects/effect/miscellaneous/cash_register.wav"),
        SWITCH(                                             "sound/sound_effects/effect/miscellaneous/switch.wav"),
        CHECKPOINT(                                         "sound/sound_effects/effect/miscellaneous/checkpoint.wav"),
        BOING01(                                            "sound/sound_effects/effect/miscellaneous/boing.wav"),
        
        GLASS_BREAK(                                         "sound/sound_effects/effect/miscellaneous/glass_break01.wav"),
        SMACK01(                                             "sound/sound_effects/effect/miscellaneous/smack01.wav"),
        ROPE_SNAP(                                           "sound/sound_effects/effect/miscellaneous/rope_snap.wav"),
        DOOR_SLAM(                                           "sound/sound_effects/effect/miscellaneous/door_slam.wav"),
        GROUND_CRUSH(                                           "sound/sound_effects/effect/miscellaneous/ground_crush.wav"),
        MAGIC(                                           "sound/sound_effects/effect/miscellaneous/magic01.wav"),
        STONE_POP(                                           "sound/sound_effects/effect/miscellaneous/stone_pop.wav"),
        THROW01(                                            "sound/sound_effects/effect/miscellaneous/throw01.wav"),
        SHAKING_LEAVES(                                            "sound/sound_effects/effect/miscellaneous/leaves01.wav"),
        BUTTON(                                               "sound/sound_effects/effect/miscellaneous/big_button.wav"),
        /**
         * The last constant has no trailing comma, and the semicolon on the next line closes the
         * constant list. A constant added after it needs a comma here first.
         */
        WORM_POPUP(                                               "sound/sound_effects/effect/miscellaneous/worm_popup.wav")
    ;
    
    /**
     * Pool for both addBloodSound overloads. randomSound picks an index with nextInt(7), so each
     * of the seven splats has a one-in-seven chance per call. These arrays are private, and within
     * this enum only randomSound reads them, through the helper methods below.
     */
    private static SoundEffectParameters[] BLOOD_SOUNDS= {
        BLOOD_SPLAT01,
        BLOOD_SPLAT02,
        BLOOD_SPLAT03,
        BLOOD_SPLAT04,
        BLOOD_SPLAT05,
        BLOOD_SPLAT06,
        BLOOD_SPLAT07
    };
    
    /**
     * Four wood variants for addWoodSound; nextInt(4) yields an index from 0 to 3.
     */
    private static SoundEffectParameters[] WOOD_SOUNDS= {
        WOOD01,
        WOOD02,
        WOOD03,
        WOOD04
    };

    private static SoundEffectParameters[] TWIG_BREAK_SOUNDS= {
        TWIG_BREAK01,
        TWIG_BREAK02,
        TWIG_BREAK03,
        TWIG_BREAK04
    };
    
    /**
     * Only two entries, so nextInt(2) returns 0 or 1, and addHeavyMetalSound plays HEAVY_METAL01
     * or HEAVY_METAL02 with equal chance.
     */
    private static SoundEffectParameters[] HEAVY_METAL_SOUNDS= {
        HEAVY_METAL01,
        HEAVY_METAL02
    };

    /**
     * Four variants, read by both addMetalSound overloads.
     */
    private static SoundEffectParameters[] METAL_SOUNDS= {
        METAL01,
        METAL02,
        METAL03,
        METAL04
    };
    
    /**
     * Seven splashes, shared by both addWaterSound overloads.
     */
    private static SoundEffectParameters[] WATER_SOUNDS= {
        WATER_SPLASH01,
        WATER_SPLASH02,
        WATER_SPLASH03,
        WATER_SPLASH04,
        WATER_SPLASH05,
        WATER_SPLASH06,
        WATER_SPLASH07
    };
    
    private static SoundEffectParameters[] EXPLOSION_SOUNDS= {
        EXPLOSION01,
        EXPLOSION02
    };
    
    /**
     * Three entries, so nextInt(3) yields 0, 1 or 2; for example, 2 selects MEAT_IMPACT03.
     */
    private static SoundEffectParameters[] MEAT_IMPACT_SOUNDS= {
        MEAT_IMPACT01,
        MEAT_IMPACT02,
        MEAT_IMPACT03
    };
    
    /**
     * The trailing comma after SWING04 is allowed in a Java array initializer and adds no element.
     * The array therefore has length 4, and nextInt(4) covers all of it.
     */
    private static SoundEffectParameters[] SWING_SOUND= {
        SWING01,
        SWING02,
        SWING03,
        SWING04,
    };
    
    /**
     * Relative file path for this constant. Only the constructor assigns it, so it keeps the value
     * given in the constant's declaration.
     */
    private String path;
    
    /**
     * An enum constructor is implicitly private and runs once per constant during class
     * initialization, before the static arrays are built.
     */
    private SoundEffectParameters(String path){
        this.path=path;
    }

    /**
     * Returns the stored relative path exactly as declared; for example, COIN gives
     * sound/sound_effects/effect/item/coin01.wav.
     */
    public String getPath() {
        return path;
    }
    
    /**
     * Draws a meat impact variant with the Game's Random and hands it to the Game's SoundEffect.
     * The overload below does the same through the getters of a GameWorld.
     */
    public static void addMeatImpactSound(Game game){
        randomSound(game.getRandom(),MEAT_IMPACT_SOUNDS,game.getSoundEffect());
    }
    
    /**
     * Same pool and same draw as the Game overload, but Random and SoundEffect come from the
     * GameWorld, so callers holding only a world can use it.
     */
    public static void addMeatImpactSound(GameWorld game){
        randomSound(game.getRandom(),MEAT_IMPACT_SOUNDS,game.getSoundEffect());
    }
    
    /**
     * Each call draws afresh, so two explosions in a row can repeat the same file; nothing stops a
     * variant from repeating.
     */
    public static void addExplosionSound(Game game){
        randomSound(game.getRandom(),EXPLOSION_SOUNDS,game.getSoundEffect());
    }
    
    /**
     * Picks one of seven splashes using the Game's Random and SoundEffect.
     */
    public static void addWaterSound(Game game){
        randomSound(game.getRandom(),WATER_SOUNDS,game.getSoundEffect());
    }
    
    /**
     * GameWorld counterpart of the method above, drawing from the same WATER_SOUNDS pool.
     */
    public static void addWaterSound(GameWorld gameWorld) {
        randomSound(gameWorld.getRandom(), WATER_SOUNDS, gameWorld.getSoundEffect());
    }

    /**
     * The heavy metal pool has only this Game version; there is no GameWorld overload for it.
     */
    public static void addHeavyMetalSound(Game game) {
        randomSound(game.getRandom(), HEAVY_METAL_SOUNDS, game.getSoundEffect());
    }

    /**
     * The Game and GameWorld overloads share METAL_SOUNDS and differ only in where the Random and
     * SoundEffect come from.
     */
    public static void addMetalSound(Game game) {
        randomSound(game.getRandom(), METAL_SOUNDS, game.getSoundEffect());
    }
    
    public static void addMetalSound(GameWorld gameWorld){
        randomSound(gameWorld.getRandom(), METAL_SOUNDS, gameWorld.getSoundEffect());
    }

    /**
     * Twig and wood pools, like heavy metal, have only Game overloads.
     */
    public static void addTwigBreakSound(Game game) {
        randomSound(game.getRandom(), TWIG_BREAK_SOUNDS, game.getSoundEffect());
    }
    
    public static void addWoodSound(Game game) {
        randomSound(game.getRandom(), WOOD_SOUNDS, game.getSoundEffect());
    }

    /**
     * Blood has both a Game and a GameWorld overload, each drawing one of seven splats.
     */
    public static void addBloodSound(Game game) {
        randomSound(game.getRandom(), BLOOD_SOUNDS, game.getSoundEffect());
    }

    public static void addBloodSound(GameWorld gameWorld) {
        randomSound(gameWorld.getRandom(), BLOOD_SOUNDS, gameWorld.getSoundEffect());
    }
    
    /**
     * The pool is SWING_SOUND, with four entries. Only Game callers have this helper; there is no
     * GameWorld overload.
     */
    public static void addSwingSound(Game game){
        randomSound(game.getRandom(),SWING_SOUND,game.getSoundEffect());
    }
    
    /**
     * A number from 1 to 7 selects a blacksmith voice in declaration order; for example, 5 adds
     * MR_BLACKSMITH_MAN_HAHAHA. Zero, negative numbers and anything above 7 fall to default and
     * add nothing. Unlike the random helpers, these numbered helpers call Game.addSound directly
     * rather than going through getSoundEffect.
     */
    public static void addMrBlacksmithManSound(int currentSound,Game game){
        // Each case matches one exact value, and no arithmetic maps numbers to constants, so
        // adding a voice needs a new case as well as a new constant.
        switch (currentSound){
            case 1:{
                game.addSound(MR_BLACKSMITH_MAN_HELLO);
                break;
            }
            case 2:{
                game.addSound(MR_BLACKSMITH_MAN_HOO);
                break;
            }
            case 3:{
                game.addSound(MR_BLACKSMITH_MAN_HOHOHO);
                break;
            }
            case 4:{
                game.addSound(MR_BLACKSMITH_MAN_ANGRY);
                break;
            }
            case 5:{
                game.addSound(MR_BLACKSMITH_MAN_HAHAHA);
                break;
            }
            case 6:{
                game.addSound(MR_BLACKSMITH_MAN_BYE);
                break;
            }
            case 7:{
                game.addSound(MR_BLACKSMITH_MAN_NO);
                break;
            }
            // Out-of-range numbers are ignored, so a caller that passes a wrong index gets no
            // sound and no exception.
            default:{
                   break;
            }
        }
    }
    
    /**
     * 1 to 6 pick the sword stone voices in declaration order; for example, 3 adds
     * SWORD_STONE_SCREAM. Other values add nothing.
     */
    public static void addSwordStoneSound(int currentSound,Game game){
        switch (currentSound){
            case 1:{
                game.addSound(SWORD_STONE_HI);
                break;
            }
            case 2:{
                game.addSound(SWORD_STONE_HURT);
                break;
            }
            case 3:{
                game.addSound(SWORD_STONE_SCREAM);
                break;
            }
            case 4:{
                game.addSound(SWORD_STONE_TALK01);
                break;
            }
            case 5:{
                game.addSound(SWORD_STONE_TALK02);
                break;
            }
            case 6:{
                game.addSound(SWORD_STONE_TALK03);
                break;
            }
            default:{
                   break;
            }
        }
    }
    
    
    /**
     * Numbers 1 to 15 follow the princess declaration order; for example, 11 adds
     * PRINCESS_SCREAM01 and 15 adds PRINCESS_WHATEVER01. Zero, negative numbers and 16 or more do
     * nothing.
     */
    public static void addPrincessSound(int currentSound,Game game){
        switch (currentSound){
            case 1:{
                game.addSound(PRINCESS_ANNOYED01);
                break;
            }
            case 2:{
                game.addSound(PRINCESS_CONFUSED01);
                break;
            }
            case 3:{
                game.addSound(PRINCESS_CONFUSED02);
                break;
            }
            case 4:{
                game.addSound(PRINCESS_CONFUSED03);
                break;
            }
            case 5:{
                game.addSound(PRINCESS_CONFUSED04);
                break;
            }
            case 6:{
                game.addSound(PRINCESS_HELLO01);
                break;
            }
            case 7:{
                game.addSound(PRINCESS_HELLO02);
                break;
            }
            case 8:{
                game.addSound(PRINCESS_HIHI01);
                break;
            }
            case 9:{
                game.addSound(PRINCESS_HMMM01);
                break;
            }
            case 10:{
                game.addSound(PRINCESS_NJA01);
                break;
            }
            case 11:{
                game.addSound(PRINCESS_SCREAM01);
                break;
            }
            case 12:{
                game.addSound(PRINCESS_WELL01);
                break;
            }
            case 13:{
                game.addSound(PRINCESS_WELL02);
                break;
            }
            case 14:{
                game.addSound(PRINCESS_WELL03);
                break;
            }
            case 15:{
                game.addSound(PRINCESS_WHATEVER01);
                break;
            }
            default:{
                break;
            }
        }
    }
    
    /**
     * Covers all nineteen FAIRY_ voice constants, numbered 1 to 19; for example, 9 adds FAIRY_HI01
     * and 16 adds FAIRY_SAD01. The item sound FAIRY is not among them.
     */
    public static void addMotherFairySound(int currentSound,Game game){
        switch (currentSound){
            case 1:{
                game.addSound(FAIRY_AHA01);
                break;
            }
            case 2:{
                game.addSound(FAIRY_AHA02);
                break;
            }
            case 3:{
                game.addSound(FAIRY_AHA03);
                break;
            }
            case 4:{
                game.addSound(FAIRY_AHH01);
                break;
            }
            case 5:{
                game.addSound(FAIRY_AHH02);
                break;
            }
            case 6:{
                game.addSound(FAIRY_AHH03);
                break;
            }
            case 7:{
                game.addSound(FAIRY_HAPPY01);
                break;
            }
            case 8:{
                game.addSound(FAIRY_HAPPY02);
                break;
            }
            case 9:{
                game.addSound(FAIRY_HI01);
                break;
            }
            case 10:{
                game.addSound(FAIRY_HI02);
                break;
            }
            case 11:{
                game.addSound(FAIRY_HI03);
                break;
            }
            case 12:{
                game.addSound(FAIRY_HMM01);
                break;
            }
            case 13:{
                game.addSound(FAIRY_HMM02);
                break;
            }
            case 14:{
                game.addSound(FAIRY_HMM03);
                break;
            }
            case 15:{
                game.addSound(FAIRY_HMM04);
                break;
            }
            case 16:{
                game.addSound(FAIRY_SAD01);
                break;
            }
            case 17:{
                game.addSound(FAIRY_SAD02);
                break;
            }
            case 18:{
                game.addSound(FAIRY_SAD03);
                break;
            }
            case 19:{
                game.addSound(FAIRY_SAD04);
                break;
            }
            default:{
                break;
            }
        }
    }
    
    /**
     * One number range is shared by three thieves: 1 to 10 are Mike, 11 to 14 are Jacob and 15 to
     * 18 are Lucifer, so a single value picks both the speaker and the line. For example, 12 adds
     * THIEF_JACOB_WAIT.
     */
    public static void addThiefSound(int currentSound,Game game){
        switch (currentSound){
            case 1:{
                game.addSound(THIEF_MIKE_AAA);
                break;
            }
            case 2:{
                game.addSound(THIEF_MIKE_AHA);
                break;
            }
            case 3:{
                game.addSound(THIEF_MIKE_ANGRY);
                break;
            }
            case 4:{
                game.addSound(THIEF_MIKE_CONFUSED);
                break;
            }
            case 5:{
                game.addSound(THIEF_MIKE_HALLO);
                break;
            }
            case 6:{
                game.addSound(THIEF_MIKE_OHNO);
                break;
            }
            case 7:{
                game.addSound(THIEF_MIKE_SEE);
                break;
            }
            case 8:{
                game.addSound(THIEF_MIKE_OK);
                break;
            }
            case 9:{
                game.addSound(THIEF_MIKE_SHHH);
                break;
            }
            case 10:{
                game.addSound(THIEF_MIKE_YA);
                break;
            }
            
            // Numbers 11 to 14 switch the speaker to Jacob.
            case 11:{
                game.addSound(THIEF_JACOB_TALK01);
                break;
            }
            case 12:{
                game.addSound(THIEF_JACOB_WAIT);
                break;
            }
            case 13:{
                game.addSound(THIEF_JACOB_CONFUSED);
                break;
            }
            case 14:{
                game.addSound(THIEF_JACOB_QUESTION);
                break;
            }
            
            // From 15 on, the voices are Lucifer's; 18 is the highest number handled.
            case 15:{
                game.addSound(THIEF_LUCIFER_HELLO);
                break;
            }
            case 16:{
                game.addSound(THIEF_LUCIFER_LOOK);
                break;
            }
            case 17:{
                game.addSound(THIEF_LUCIFER_SIGH);
                break;
            }
            case 18:{
                game.addSound(THIEF_LUCIFER_TRUE);
                break;
            }
            default:{
                break;
            }
        }
    }
    
    /**
     * 1 to 18 map to the moon king voices in declaration order; for example, 4 adds MOON_KING_DIE
     * and 18 adds MOON_KING_TRIUMPH.
     */
    public static void addMoonKingSound(int currentSound,Game game){
        switch (currentSound){
            case 1:{
                game.addSound(MOON_KING_BONJOUR);
                break;
            }
            case 2:{
                game.addSound(MOON_KING_COUGH01);
                break;
            }
            case 3:{
                game.addSound(MOON_KING_COUGH02);
                break;
            }
            case 4:{
                game.addSound(MOON_KING_DIE);
                break;
            }
            case 5:{
                game.addSound(MOON_KING_GACK);
                break;
            }
            case 6:{
                game.addSound(MOON_KING_HA);
                break;
            }
            case 7:{
                game.addSound(MOON_KING_HMPH);
                break;
            }
            case 8:{
                game.addSound(MOON_KING_HOHO);
                break;
            }
            case 9:{
                game.addSound(MOON_KING_JOO);
                break;
            }
            case 10:{
                game.addSound(MOON_KING_NANI);
                break;
            }
            case 11:{
                game.addSound(MOON_KING_NO);
                break;
            }
            case 12:{
                game.addSound(MOON_KING_OUI);
                break;
            }
            case 13:{
                game.addSound(MOON_KING_QUE01);
                break;
            }
            case 14:{
                game.addSound(MOON_KING_QUE02);
                break;
            }
            case 15:{
                game.addSound(MOON_KING_SAD01);
                break;
            }
            case 16:{
                game.addSound(MOON_KING_SEPA);
                break;
            }
            case 17:{
                game.addSound(MOON_KING_SIGH01);
                break;
            }
            case 18:{
                game.addSound(MOON_KING_TRIUMPH);
                break;
            }
            default:{
                break;
            }
        }
    }
    
    /**
     * Shared by every random helper. nextInt(length) returns 0 to length-1 with equal chance, so
     * the index is always valid for a non-empty array. An empty array would make nextInt throw
     * IllegalArgumentException, and a null Random or SoundEffect throws NullPointerException here.
     */
    private static void randomSound(Random random,SoundEffectParameters[] parameters,SoundEffect soundEffect){
        // Example: with BLOOD_SOUNDS and a draw of 3, BLOOD_SPLAT04 is passed to
        // soundEffect.addSound.
        soundEffect.addSound(parameters[random.nextInt(parameters.length)]);
    }
    
    /**
     * The numbers do not follow the declaration order: 1 and 2 are YOU and AAA, but 3 adds
     * DWARF_NO, 4 adds DWARF_SIGH and 5 adds DWARF_WHY. Other values add nothing.
     */
    public static void addDwarfSound(int currentSound,Game game){
        switch (currentSound){
            case 1:{
                game.addSound(DWARF_YOU);
                break;
            }
            case 2:{
                game.addSound(DWARF_AAA);
                break;
            }
            case 3:{
                game.addSound(DWARF_NO);
                break;
            }
            case 4:{
                game.addSound(DWARF_SIGH);
                break;
            }
            case 5:{
                game.addSound(DWARF_WHY);
                break;
            }
            default:{
                   break;
            }
        }
    }
}
