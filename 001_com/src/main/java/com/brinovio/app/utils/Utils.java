/*
 * Provides static helpers for text handling, file input and output in UTF-8, search URLs, desktop
 * dialogs and browser opening. Its largest part turns scraped pages into mixed text. Each PageVO's
 * chapters are sorted by position into start, middle and end pools. Random sentences are drawn
 * from those pools into MultiSentenceVO groups inside MixedChapter objects, and alternatives are
 * rendered between AppConfig.OPEN_SPEC and AppConfig.CLOSE_SPEC, separated by '|'. mixSentence and
 * mixSentence_DB rewrite phrases found in a dictionary. Several build methods remove entries from
 * the chapter lists they are given, so callers must not reuse those lists.
 */
package com.brinovio.app.utils;

import com.brinovio.app.AppConfig;
import com.brinovio.app.obj.ChapterVO;
import com.brinovio.app.obj.MixedChapter;
import com.brinovio.app.obj.MultiSentenceVO;
import com.brinovio.app.obj.NewsSourceVO;
import com.brinovio.app.obj.PageVO;
import com.brinovio.app.obj.SameWordVO;
import com.brinovio.app.obj.SentenceVO;

import java.awt.Component;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.logging.Level;

import javax.swing.JOptionPane;

import org.apache.log4j.Logger;
import org.jsoup.Jsoup;

import vn.co.sollavex.utils.StringUtil;

public class Utils {

  public static Logger logger = Logger.getLogger(Utils.class);

  /**
   * Appends join after every element, but when isEnd is false the last element gets none. For
   * ["a","b"] with "," this gives "a,b", or "a,b," with isEnd true. A null or empty list gives "".
   */
  public static String joinString(List<String> input, String join, boolean isEnd) {
    if (input == null || input.size() == 0) {
      return "";
    }
    String out = "";
    for (int i = 0; i < input.size(); i++) {
      if (!isEnd && (i == input.size() - 1)) {
        out += input.get(i);
      } else {
        out += input.get(i) + join;
      }
    }
    return out;
  }

  /**
   * Splits on the regex reg and keeps a piece, after StringUtil.replace and trim, only when the
   * piece is non-empty or enableEmpty is set. An empty reg or input gives an empty list.
   */
  public static List<String> splitString(String input, String reg, boolean enableEmpty) {
    List<String> out = new ArrayList<>();
    if (StringUtil.isEmpty(reg) || StringUtil.isEmpty(input)) {
      return out;
    }

    // The limit -1 keeps trailing empty pieces. For example, "a. b." split on "\\." yields "a", "
    // b" and "", and the last piece is kept only with enableEmpty.
    String[] pieces = input.split(reg, -1);
    for (int i = 0; i < pieces.length; i++) {
      String piece = StringUtil.trim(StringUtil.replace(pieces[i], "\\n", ""));
      if (!StringUtil.isEmpty(piece) || enableEmpty) {
        out.add(piece);
      }
    }
    return out;
  }

  /**
   * Jsoup parses the input as an HTML document, and text() returns only its text, with tags
   * dropped and whitespace collapsed.
   */
  public static String removeAllTag(String input) {
    if (StringUtil.isNotEmpty(input)) {
      return Jsoup.parse(input).text();
    }
    return "";
  }

  /**
   * Returns "" when there is no source or no search URL. A null or empty keyword encodes to "", so
   * the placeholder is simply removed.
   */
  public static String buildSearchUrl(NewsSourceVO source, String keyword) throws UnsupportedEncodingException {
    if (source == null) {
      return "";
    }

    if (StringUtil.isEmpty(source.getSearchUrl())) {
      return "";
    }

    if (StringUtil.isEmpty(keyword)) {
      keyword = "";
    }

    // The keyword is URL-encoded (spaces become '+') and put as it is in place of every
    // placeholder occurrence in the search URL.
    String newKey = URLEncoder.encode(keyword, "UTF-8");
    return source.getSearchUrl().replace("zzzz_keyword_xxxx", newKey);
  }

  /**
   * Errors are printed, not thrown, so a caller cannot tell whether the write happened.
   */
  public static void writeFile(String filename, String content) {
    try {
      File file = new File(filename);
      if (!file.exists()) {
        file.createNewFile();
      }
      // Overwrites any existing content, in UTF-8 as getContentOfFile reads it.
      Writer fw = new OutputStreamWriter(new FileOutputStream(file.getAbsoluteFile()), StandardCharsets.UTF_8);
      BufferedWriter bw = new BufferedWriter(fw);
      // The finally block closes the writer even if the write fails, and closing flushes the
      // buffered text to the file.
      try {
        bw.write(content);
      } finally {
        bw.close();
      }

    } catch (IOException e) {
      e.printStackTrace();
    }

  }

  /**
   * Turns question and exclamation marks into full stops and removes the &nbsp; and &amp;
   * entities, so "Hi! Yes?&nbsp;" becomes "Hi. Yes.".
   */
  public static String toStandardContent(String in) {
    if (StringUtil.isEmpty(in)) {
      return "";
    }
    return in.replaceAll("\\?", ".").replaceAll("!", ".").replaceAll("&nbsp;", "").replaceAll("&amp;", "");
  }

  /**
   * Reads the whole file as UTF-8. Any failure, such as a missing file, is swallowed and gives "".
   */
  public static String getContentOfFile(String filepath) {

    try {
      byte[] encoded = Files.readAllBytes(Paths.get(filepath));
      return new String(encoded, StandardCharsets.UTF_8);
    } catch (Exception e) {
    }

    return "";
  }

  /**
   * Uses the same span scan as mixSentence, but looks up each candidate with DBUtils.checkWord and
   * writes getSameWord() without spin markers. Any exception returns the input unchanged.
   */
  public static String mixSentence_DB(String s) {
    if (StringUtil.isEmpty(s)) {
      return "";
    }
    // The added space makes the final character a separator, so the last word is checked like
    // every other.
    String sen = s + " ";
    StringBuilder sb = new StringBuilder();
    try {
      int length = sen.length();
      int count = 0;
      for (int i = 1; i <= length; i++) {
        String spec = sen.substring(i - 1, i);
        if ((isWordSeparator(spec)) || (i == length)) {
          for (int j = count; j < i; j++) {
            String cumtu = sen.substring(j, i - 1);
            boolean iscumtu = false;
            if (j == count) {
              iscumtu = true;
            } else {
              String spec1 = sen.substring(j, j + 1);
              if (isWordSeparator(spec1)) {
                iscumtu = true;
              }
            }

            if (iscumtu) {
              SameWordVO same = DBUtils.checkWord(cumtu.trim());
              if (same != null) {
                if (j > count) {
                  sb.append(sen.substring(count, j).trim());
                  sb.append(" ");
                }

                sb.append(same.getSameWord());
                sb.append(spec.trim());
                sb.append(" ");
                count = i;
                break;
              }
            }
            if (j >= length - 1) {
              String tail = StringUtil.trim(sen.substring(count, i));

              SameWordVO same = DBUtils.checkWord(tail);
              if (same != null) {
                sb.append(same.getSameWord());
              } else {
                sb.append(tail);
              }
            }
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      return s;
    }
    return StringUtil.trim(sb.toString());
  }

  // Replaces phrases found in the dictionary with their substitutes wrapped in the spin markers
  public static String mixSentence(String s) {
    if (StringUtil.isEmpty(s)) {
      return "";
    }
    // The added space makes the final character a separator, so the last word goes through the
    // same span check and tail step.
    String sen = s + " ";
    StringBuilder sb = new StringBuilder();
    try {
      int length = sen.length();
      int count = 0;
      // count marks the start of text not yet written. At each separator, spans ending just before
      // it are tried from the longest one, which starts at count, down to shorter ones that start
      // at a separator. A multi-word phrase is therefore matched once its last word is reached.
      for (int i = 1; i <= length; i++) {
        String spec = sen.substring(i - 1, i);
        if ((isWordSeparator(spec)) || (i == length)) {
          for (int j = count; j < i; j++) {
            // cumtu runs from j to just before the separator. When j is itself a separator, cumtu
            // starts with that character, and trim removes it only if it is whitespace.
            String cumtu = sen.substring(j, i - 1);
            boolean iscumtu = false;
            if (j == count) {
              iscumtu = true;
            } else {
              String spec1 = sen.substring(j, j + 1);
              if (isWordSeparator(spec1)) {
                iscumtu = true;
              }
            }

            // Take the dictionary {"in the" -> X} and "go in the park". At the space after "the",
            // "go in the" misses and " in the" trims to a key. So "go " is written, then
            // OPEN_SPEC, X, CLOSE_SPEC, then the separator unless it is whitespace, and then a
            // space. This assumes no shorter key matched earlier.
            if (iscumtu && AppConfig.dictionary.containsKey(cumtu.trim())) {

              if (j > count) {
                sb.append(sen.substring(count, j).trim());
                sb.append(" ");
              }

              sb.append(AppConfig.OPEN_SPEC);
              sb.append(AppConfig.dictionary.get(cumtu.trim()));
              sb.append(AppConfig.CLOSE_SPEC);
              sb.append(spec.trim());
              sb.append(" ");
              // count moves past the separator, and break skips the shorter spans here. Words that
              // never matched stay after count and are written later as a prefix or as the tail.
              count = i;
              break;
            }
            // j reaches length-1 only at the last position, so this writes whatever follows the
            // last match, substituted as a whole if it is a key. In the example "park" is
            // appended, giving "go " then OPEN_SPEC, X, CLOSE_SPEC and " park".
            if (j >= length - 1) {
              String tail = StringUtil.trim(sen.substring(count, i));
              if (AppConfig.dictionary.containsKey(tail)) {
                sb.append(AppConfig.OPEN_SPEC);
                sb.append(AppConfig.dictionary.get(tail));
                sb.append(AppConfig.CLOSE_SPEC);
              } else {
                sb.append(tail);
              }
            }
          }
        }
      }
    } catch (Exception e) {
      // Any exception returns the original string rather than a partial result.
      e.printStackTrace();
      return s;
    }
    return StringUtil.trim(sb.toString());
  }

  /**
   * Null counts as length 0.
   */
  public static int lengthStr(String in) {
    if (in == null) {
      return 0;
    }
    return in.length();
  }

  /**
   * Only ASCII letters and the apostrophe count as word characters. Digits, spaces, punctuation
   * and non-ASCII letters all separate words, so "It's" stays one word. A null or empty string
   * makes charAt throw, which gives false.
   */
  public static boolean isWordSeparator(String spec) {
    try {
      char c = spec.charAt(0);
      if (c >= 'a' && c <= 'z') {
        return false;
      }
      if (c >= 'A' && c <= 'Z') {
        return false;
      }
      if (c == '\'') {
        return false;
      }
      return true;
    } catch (Exception e) {
      return false;
    }
  }

  /**
   * A sentence passes when it is non-empty, has at least AppConfig.MIN_LENGTH_SEN characters and
   * does not start with a lowercase ASCII letter. A sentence starting with a digit or a quote
   * still passes.
   */
  public static boolean checkValidSentence(String sen) {
    if (StringUtil.isEmpty(sen)) {
      return false;
    }
    if (lengthStr(sen) < AppConfig.MIN_LENGTH_SEN) {
      return false;
    }
    char c = sen.charAt(0);
    if (c >= 'a' && c <= 'z') {
      return false;
    }
    return true;
  }

  /**
   * A null chapter, or one with no sentences, gives a placeholder SentenceVO(0, "", "") instead of
   * null. Otherwise a uniformly random sentence is returned, and the catch falls back to the first
   * one.
   */
  public static SentenceVO getRandomSenInChapter(ChapterVO chapter) {
    if (chapter == null) {
      return new SentenceVO(0, "", "");
    }

    List<SentenceVO> listSen = chapter.getListSentence();
    if (listSen.size() == 0) {
      return new SentenceVO(0, "", "");
    }
    try {
      int index = randomBetween(0, listSen.size() - 1);
      return listSen.get(index);
    } catch (Exception e) {
    }
    return listSen.get(0);
  }

  /**
   * Both ends are inclusive: (3, 5) calls nextInt(3) and returns 3, 4 or 5. When max is below min
   * the bound is not positive, so nextInt throws IllegalArgumentException. The build methods below
   * catch this when a pool is empty.
   */
  public static int randomBetween(int min, int max) {
    Random random = new Random();
    return random.nextInt((max - min) + 1) + min;

  }

  /**
   * Pages with more than two chapters feed three pools: the first chapter goes to the start pool,
   * the last to the end pool and the rest to the main pool. For example, a page with four chapters
   * gives one start, two main and one end chapter. Pages with two or fewer chapters are skipped.
   * The result is the start part, the main chapters, then the end part, and each part's mixed text
   * is logged. If any part could not be built, the result is an empty list.
   */
  public static List<MixedChapter> buildContent(List<PageVO> listPage) {
    List<MixedChapter> out = new ArrayList<>();
    List<ChapterVO> listStartChap = new ArrayList<>();
    List<ChapterVO> listMainChap = new ArrayList<>();
    List<ChapterVO> listEndChap = new ArrayList<>();
    for (PageVO page : listPage) {
      List<ChapterVO> listChap = page.getListChapter();
      if (listChap.size() > 2) {
        for (int i = 0; i < listChap.size(); i++) {
          if (i == 0) {
            listStartChap.add(listChap.get(0));
          } else if (i == listChap.size() - 1) {
            listEndChap.add(listChap.get(i));
          } else {
            listMainChap.add(listChap.get(i));
          }
        }
      }
    }

    MixedChapter startChap = buildCommonChapter(listStartChap);
    List<MixedChapter> listMain = buildMainChapter(listMainChap);
    MixedChapter endChap = buildCommonChapter(listEndChap);

    if (startChap != null && listMain != null && endChap != null) {
      out.add(startChap);
      out.addAll(listMain);
      out.add(endChap);
      logger.info("---------------------- resutl------------------");
      String startText = startChap.toMixedText();
      logger.info(startText);
      logger.info("\r\n");
      for (MixedChapter chap : listMain) {
        String text = chap.toMixedText();
        logger.info(text);
        logger.info("\r\n");
      }
      String endText = endChap.toMixedText();
      logger.info(endText);
      logger.info("---------------------- end ------------------");
    }
    return out;
  }

  /**
   * Performs the same steps as buildContent and returns the same kind of result.
   */
  public static List<MixedChapter> buildContentOld(List<PageVO> listPage) {
    List<MixedChapter> out = new ArrayList<>();
    List<ChapterVO> listStartChap = new ArrayList<>();
    List<ChapterVO> listMainChap = new ArrayList<>();
    List<ChapterVO> listEndChap = new ArrayList<>();
    for (PageVO page : listPage) {
      List<ChapterVO> listChap = page.getListChapter();
      if (listChap.size() > 2) {
        for (int i = 0; i < listChap.size(); i++) {
          if (i == 0) {
            listStartChap.add(listChap.get(0));
          } else if (i == listChap.size() - 1) {
            listEndChap.add(listChap.get(i));
          } else {
            listMainChap.add(listChap.get(i));
          }
        }
      }
    }

    MixedChapter startChap = buildCommonChapter(listStartChap);
    List<MixedChapter> listMain = buildMainChapter(listMainChap);
    MixedChapter endChap = buildCommonChapter(listEndChap);

    if (startChap != null && listMain != null && endChap != null) {
      out.add(startChap);
      out.addAll(listMain);
      out.add(endChap);
      logger.info("---------------------- resutl------------------");
      String startText = startChap.toMixedText();
      logger.info(startText);
      logger.info("\r\n");
      for (MixedChapter chap : listMain) {
        String text = chap.toMixedText();
        logger.info(text);
        logger.info("\r\n");
      }
      String endText = endChap.toMixedText();
      logger.info(endText);
      logger.info("---------------------- end ------------------");
    }
    return out;
  }

  /**
   * Pools chapters the same way as buildContent but returns text. The start part and the end part
   * each become one group of alternative mixed chapters, and the main text comes from
   * buildMainChapterNew.
   */
  public static String buildContentNew(List<PageVO> listPage) {
    List<ChapterVO> listStartChap = new ArrayList<>();
    List<ChapterVO> listMainChap = new ArrayList<>();
    List<ChapterVO> listEndChap = new ArrayList<>();
    for (PageVO page : listPage) {
      List<ChapterVO> listChap = page.getListChapter();
      if (listChap.size() > 2) {
        for (int i = 0; i < listChap.size(); i++) {
          if (i == 0) {
            listStartChap.add(listChap.get(0));
          } else if (i == listChap.size() - 1) {
            listEndChap.add(listChap.get(i));
          } else {
            listMainChap.add(listChap.get(i));
          }
        }
      }
    }

    // Any section that cannot be built makes the whole result null. Sections are joined with a
    // blank line (AppConfig.LINE_SPEC).
    List<MixedChapter> startChap = buildCommonChapterNew(listStartChap);
    if (startChap == null) {
      return null;
    }

    // buildMainChapterNew returns "" rather than null, so an empty main part is caught by this
    // check.
    String listMain = buildMainChapterNew(listMainChap).trim();
    if (StringUtil.isEmpty(listMain)) {
      return null;
    }

    List<MixedChapter> endChap = buildCommonChapterNew(listEndChap);
    if (endChap == null) {
      return null;
    }

    String startChapterText = listMixedChapterToText(startChap, false);
    String endChapterText = listMixedChapterToText(endChap, false);
    return startChapterText + AppConfig.LINE_SPEC + listMain + AppConfig.LINE_SPEC + endChapterText;
  }

  /**
   * Joins the mixed texts of listMix with '|' between AppConfig.OPEN_SPEC and
   * AppConfig.CLOSE_SPEC. An empty list yields just the two markers, and null yields "".
   */
  private static String listMixedChapterToText(List<MixedChapter> listMix, boolean withEmptyChoice) {
    if (listMix == null) {
      return "";
    }
    StringBuilder sb = new StringBuilder();
    sb.append(AppConfig.OPEN_SPEC);
    for (int i = 0; i < listMix.size(); i++) {
      sb.append(listMix.get(i).toMixedText());

      // With withEmptyChoice the last alternative is also followed by '|', giving an empty final
      // choice. For three chapters this is OPEN_SPEC A|B|C| CLOSE_SPEC instead of OPEN_SPEC A|B|C
      // CLOSE_SPEC.
      if (withEmptyChoice) {
        sb.append("|");
      } else {
        if (i < listMix.size() - 1) {
          sb.append("|");
        }
      }

    }

    sb.append(AppConfig.CLOSE_SPEC);
    return sb.toString().trim();
  }

  /**
   * Builds one chapter of 3 to 5 groups, each holding 3 to 5 random sentences. With more than
   * 5*numOfSen chapters, each sentence comes from a different chapter, and that chapter is removed
   * from the caller's list. At most 5*numOfSen draws happen, so this pool cannot run dry; for
   * numOfSen = 4 it needs more than 20 chapters.
   */
  private static MixedChapter buildCommonChapter(List<ChapterVO> listChapter) {
    MixedChapter mix = new MixedChapter();
    List<MultiSentenceVO> listMixSen = new ArrayList<>();
    try {
      int numOfSen = randomBetween(3, 5);
      if (listChapter.size() > 5 * numOfSen) {
        for (int i = 0; i < numOfSen; i++) {
          MultiSentenceVO multiSen = new MultiSentenceVO();
          List<SentenceVO> listSen = new ArrayList<>();
          int numOfSubSen = randomBetween(3, 5);
          for (int j = 0; j < numOfSubSen; j++) {
            int index = randomBetween(0, listChapter.size() - 1);
            ChapterVO chap = listChapter.get(index);
            SentenceVO s = getRandomSenInChapter(chap);
            listSen.add(s);
            listChapter.remove(index);
          }
          multiSen.setListSen(listSen);
          listMixSen.add(multiSen);
        }
      } else {
        // Otherwise all sentences are pooled and drawn without repeats, and the pool must hold
        // more than 5*numOfSen sentences or null is returned. Removing from allSen leaves the
        // chapters untouched, because joinSen builds a new list.
        List<SentenceVO> allSen = joinSen(listChapter);

        if (allSen.size() <= 5 * numOfSen) {
          return null;
        }

        for (int i = 0; i < numOfSen; i++) {
          MultiSentenceVO multiSen = new MultiSentenceVO();
          List<SentenceVO> listSen = new ArrayList<>();
          int numOfSubSen = randomBetween(3, 5);
          for (int j = 0; j < numOfSubSen; j++) {
            int index = randomBetween(0, allSen.size() - 1);
            listSen.add(allSen.get(index));
            allSen.remove(index);
          }
          multiSen.setListSen(listSen);
          listMixSen.add(multiSen);
        }

      }
      mix.setListMixSen(listMixSen);
      return mix;
    } catch (Exception e) {
      return null;
    }
  }

  /**
   * Builds 3 to 5 mixed chapters of 3 to 5 groups of 3 to 5 sentences. One chapter takes at most
   * 25 draws, so numOfChap*25 bounds the total. With numOfChap = 3, more than 75 chapters lets
   * each sentence come from its own chapter, which is then removed from the caller's list.
   * Otherwise more than 75 pooled sentences are needed, or null is returned.
   */
  private static List<MixedChapter> buildMainChapter(List<ChapterVO> listChapter) {
    List<MixedChapter> out = new ArrayList<>();
    int numOfChap = randomBetween(3, 5);

    try {
      if (listChapter.size() > numOfChap * 25) {
        for (int i = 0; i < numOfChap; i++) {
          MixedChapter mix = new MixedChapter();
          List<MultiSentenceVO> listMixSen = new ArrayList<>();
          int numOfSen = randomBetween(3, 5);
          for (int j = 0; j < numOfSen; j++) {
            MultiSentenceVO multiSen = new MultiSentenceVO();
            List<SentenceVO> listSen = new ArrayList<>();
            int numOfSubSen = randomBetween(3, 5);
            for (int k = 0; k < numOfSubSen; k++) {
              int index = randomBetween(0, listChapter.size() - 1);
              ChapterVO chap = listChapter.get(index);
              SentenceVO s = getRandomSenInChapter(chap);
              listSen.add(s);
              listChapter.remove(index);
            }
            multiSen.setListSen(listSen);
            listMixSen.add(multiSen);
          }
          mix.setListMixSen(listMixSen);
          logger.info("TB " + i + " : " + mix.toMixedText());
          out.add(mix);
        }
      } else {
        List<SentenceVO> allSen = joinSen(listChapter);

        if (allSen.size() <= numOfChap * 25) {
          return null;
        }

        for (int i = 0; i < numOfChap; i++) {
          MixedChapter mix = new MixedChapter();
          List<MultiSentenceVO> listMixSen = new ArrayList<>();
          int numOfSen = randomBetween(3, 5);
          for (int j = 0; j < numOfSen; j++) {
            MultiSentenceVO multiSen = new MultiSentenceVO();
            List<SentenceVO> listSen = new ArrayList<>();
            int numOfSubSen = randomBetween(3, 5);
            for (int k = 0; k < numOfSubSen; k++) {
              int index = randomBetween(0, allSen.size() - 1);
              listSen.add(allSen.get(index));
              allSen.remove(index);
            }
            multiSen.setListSen(listSen);
            listMixSen.add(multiSen);
          }
          mix.setListMixSen(listMixSen);
          logger.info("TB " + i + " : " + mix.toMixedText());
          out.add(mix);
        }
      }
      return out;
    } catch (Exception e) {
      return null;
    }
  }

  /**
   * Produces 3 to 5 blocks separated by AppConfig.LINE_SPEC. Each block is a group of alternatives
   * made of 3 to 5 mixed chapters, all drawn from one pool of every sentence without any size
   * check.
   */
  private static String buildMainChapterNew(List<ChapterVO> listChapter) {
    StringBuilder strBuilder = new StringBuilder();
    int numOfChap = randomBetween(3, 5);

    try {

      List<SentenceVO> allSen = joinSen(listChapter);

      for (int l = 0; l < numOfChap; l++) {
        List<MixedChapter> out = new ArrayList<>();
        int numOfChildChap = randomBetween(3, 5);

        for (int i = 0; i < numOfChildChap; i++) {
          MixedChapter mix = new MixedChapter();
          List<MultiSentenceVO> listMixSen = new ArrayList<>();
          int numOfSen = randomBetween(3, 5);
          for (int j = 0; j < numOfSen; j++) {
            MultiSentenceVO multiSen = new MultiSentenceVO();
            List<SentenceVO> listSen = new ArrayList<>();
            int numOfSubSen = randomBetween(3, 5);
            for (int k = 0; k < numOfSubSen; k++) {
              int index = randomBetween(0, allSen.size() - 1);
              listSen.add(allSen.get(index));
              allSen.remove(index);
            }
            multiSen.setListSen(listSen);
            listMixSen.add(multiSen);
          }
          mix.setListMixSen(listMixSen);
          out.add(mix);
        }
        String toText;
        // l > 3 holds only for the fifth block, which exists only when numOfChap is 5. So only
        // that block gets the extra empty choice.
        if (l > 3) {
          toText = listMixedChapterToText(out, true);
        } else {
          toText = listMixedChapterToText(out, false);
        }

        strBuilder.append(toText);
        strBuilder.append(AppConfig.LINE_SPEC);
      }

    } catch (Exception e) {

    }

    // When the pool empties, randomBetween throws. The block in progress is then dropped and the
    // blocks already appended are returned, and an empty pool gives "".
    return strBuilder.toString().trim();
  }

  /**
   * Builds 3 mixed chapters, or 3 to 5 when AppConfig.NUM_OF_SOURCE exceeds
   * AppConfig.NUM_OF_SOURCE_STAND. Each chapter has 3 to 5 groups of 3 to 5 sentences.
   */
  private static List<MixedChapter> buildCommonChapterNew(List<ChapterVO> listChapter) {
    List<MixedChapter> out = new ArrayList<>();
    int numOfChap = 3;
    if (AppConfig.NUM_OF_SOURCE > AppConfig.NUM_OF_SOURCE_STAND) {
      numOfChap = randomBetween(3, 5);
    }

    try {

      // Above numOfChap*25 chapters, each sentence comes from a distinct chapter that is removed
      // from the caller's list. Otherwise sentences are pooled without a size check, and if the
      // pool runs out the exception makes the result null.
      if (listChapter.size() > numOfChap * 25) {
        for (int i = 0; i < numOfChap; i++) {
          MixedChapter mix = new MixedChapter();
          List<MultiSentenceVO> listMixSen = new ArrayList<>();
          int numOfSen = randomBetween(3, 5);
          for (int j = 0; j < numOfSen; j++) {
            MultiSentenceVO multiSen = new MultiSentenceVO();
            List<SentenceVO> listSen = new ArrayList<>();
            int numOfSubSen = randomBetween(3, 5);
            for (int k = 0; k < numOfSubSen; k++) {
              int index = randomBetween(0, listChapter.size() - 1);
              ChapterVO chap = listChapter.get(index);
              SentenceVO s = getRandomSenInChapter(chap);
              listSen.add(s);
              listChapter.remove(index);
            }
            multiSen.setListSen(listSen);
            listMixSen.add(multiSen);
          }
          mix.setListMixSen(listMixSen);
          logger.info("Common Chap " + i + " : " + mix.toMixedText());
          out.add(mix);
        }

      } else {
        List<SentenceVO> allSen = joinSen(listChapter);

        for (int i = 0; i < numOfChap; i++) {
          MixedChapter mix = new MixedChapter();
          List<MultiSentenceVO> listMixSen = new ArrayList<>();
          int numOfSen = randomBetween(3, 5);
          for (int j = 0; j < numOfSen; j++) {
            MultiSentenceVO multiSen = new MultiSentenceVO();
            List<SentenceVO> listSen = new ArrayList<>();
            int numOfSubSen = randomBetween(3, 5);
            for (int k = 0; k < numOfSubSen; k++) {
              int index = randomBetween(0, allSen.size() - 1);
              listSen.add(allSen.get(index));
              allSen.remove(index);
            }
            multiSen.setListSen(listSen);
            listMixSen.add(multiSen);
          }
          mix.setListMixSen(listMixSen);
          logger.info("TB " + i + " : " + mix.toMixedText());
          out.add(mix);
        }
      }
      return out;
    } catch (Exception e) {
      return null;
    }
  }

  /**
   * Collects each chapter's sentences, in chapter order, into a new list, so removing from the
   * result does not change any chapter.
   */
  public static List<SentenceVO> joinSen(List<ChapterVO> listChapter) {
    List<SentenceVO> res = new ArrayList<>();
    for (ChapterVO chap : listChapter) {
      res.addAll(chap.getListSentence());
    }
    return res;
  }

  /**
   * Logs an opening built from one random sentence taken from the first chapter of each of 3 to 5
   * distinct random pages. It is logged in both original and mixed form, with each sentence
   * followed by ". ".
   */
  public static void buildMobai(List<PageVO> listPage) {
    List<SentenceVO> listStartSen = new ArrayList<>();
    int numOfSen = randomBetween(3, 5);
    // One sentence a page, so fewer pages give fewer sentences. Each picked page must have at
    // least one chapter.
    int[] range = getRandomInRange(Math.min(numOfSen, listPage.size()), listPage.size());
    for (int i = 0; i < range.length; i++) {
      ChapterVO chap = listPage.get(range[i]).getListChapter().get(0);
      SentenceVO s = getRandomSenInChapter(chap);
      listStartSen.add(s);
    }

    String original = "";
    String mixed = "";
    for (SentenceVO se : listStartSen) {
      original += se.getSentenceContent() + ". ";
      mixed += se.getSentenceContentMixed() + ". ";
    }

    logger.info(" ----------------- bat dau phan mo bai ------------------ ");
    logger.info("Mo bai goc: " + original);
    logger.info("Mo bai mix: " + mixed);
  }

  /**
   * Works like buildMobai but uses the last chapter of each chosen page, so each chosen page also
   * needs at least one chapter here.
   */
  public static void buildKetbai(List<PageVO> listPage) {
    List<SentenceVO> listStartSen = new ArrayList<>();
    int numOfSen = randomBetween(3, 5);
    int[] range = getRandomInRange(Math.min(numOfSen, listPage.size()), listPage.size());
    for (int i = 0; i < range.length; i++) {
      List<ChapterVO> lchap = listPage.get(range[i]).getListChapter();
      ChapterVO chap = lchap.get(lchap.size() - 1);
      SentenceVO s = getRandomSenInChapter(chap);
      listStartSen.add(s);
    }

    String original = "";
    String mixed = "";
    for (SentenceVO se : listStartSen) {
      original += se.getSentenceContent() + ". ";
      mixed += se.getSentenceContentMixed() + ". ";
    }

    logger.info(" ----------------- bat dau phan ket bai ------------------ ");
    logger.info("Ket bai goc: " + original);
    logger.info("Ket bai mix: " + mixed);
  }

  /**
   * Logs 3 to 5 body paragraphs built from the middle chapters, meaning all but the first and
   * last, of pages with more than two chapters. Each paragraph takes 3 to 5 sentences from
   * distinct chapters, and once the chapters run out the later paragraphs are logged empty.
   */
  public static void buildThanBai(List<PageVO> listPage) {
    logger.info(" ----------------- bat dau phan than bai ------------------ ");
    List<ChapterVO> listChap = new ArrayList<>();
    for (PageVO page : listPage) {
      List<ChapterVO> listChildChap = page.getListChapter();
      if (listChildChap.size() > 2) {
        for (int i = 1; i < listChildChap.size() - 1; i++) {
          listChap.add(listChildChap.get(i));
        }
      }
    }
    System.out.println("listChap " + listChap.size());

    int numOfChap = randomBetween(3, 5);
    for (int i = 0; i < numOfChap; i++) {
      List<SentenceVO> listSen = new ArrayList<>();

      int numOfSen = randomBetween(3, 5);
      for (int j = 0; j < numOfSen && !listChap.isEmpty(); j++) {
        // Each draw removes its chapter, so up to 25 middle chapters may be consumed here; the
        // draws stop when none is left.
        int index = randomBetween(0, listChap.size() - 1);
        SentenceVO s = getRandomSenInChapter(listChap.get(index));
        listSen.add(s);

        listChap.remove(index);
      }

      String original = "";
      String mixed = "";
      for (SentenceVO se : listSen) {
        original += se.getSentenceContent() + ". ";
        mixed += se.getSentenceContentMixed() + ". ";
      }

      logger.info("Than bai goc: " + original);
      logger.info("Than bai mix: " + mixed);
    }
  }

  /**
   * Returns num distinct ints from 0 to max - 1 in random order, drawing again whenever a value
   * repeats, and returns null when num exceeds max. With num equal to max the result is a
   * permutation; for example, num = 3 and max = 3 gives some order of 0, 1 and 2.
   */
  public static int[] getRandomInRange(int num, int max) {
    if (num > max) {
      return null;
    }
    int[] res = new int[num];
    int i = 0;
    Random random = new Random();
    Map<String, String> map = new HashMap<>();
    while (i < num) {
      int temp = random.nextInt(max);
      if (!map.containsKey(temp + "")) {
        map.put(temp + "", temp + "");
        res[i] = temp;
        i++;
      }
    }

    return res;
  }

  /**
   * Formats the hardware address of the interface bound to the local host address, with two
   * uppercase hex digits per byte joined by colons. A missing interface or hardware address makes
   * the code throw, and any failure gives "".
   */
  public static String getMacAddress() {
    try {
      InetAddress address = InetAddress.getLocalHost();
      NetworkInterface ni = NetworkInterface.getByInetAddress(address);
      byte[] mac = ni.getHardwareAddress();
      StringBuilder sb = new StringBuilder();
      for (int i = 0; i < mac.length; i++) {
        sb.append(String.format("%02X%s", mac[i], (i < mac.length - 1) ? ":" : ""));
      }
      return sb.toString();
    } catch (Exception e) {
      return "";
    }
  }

  /**
   * Shows a modal information dialog, and the call returns once the user closes it.
   */
  public static void showCommonDialog(Component parentComponent, String title, String message) {
    JOptionPane.showMessageDialog(parentComponent, message,
        title, JOptionPane.INFORMATION_MESSAGE);
  }

  /**
   * Opens the URI in the default browser only when Desktop and its BROWSE action are supported.
   * Otherwise, or on any failure, nothing happens.
   */
  private static void openWebpage(URI uri) {
    java.awt.Desktop desktop = java.awt.Desktop.isDesktopSupported() ? java.awt.Desktop.getDesktop() : null;
    if (desktop != null && desktop.isSupported(java.awt.Desktop.Action.BROWSE)) {
      try {
        desktop.browse(uri);
      } catch (Exception e) {
      }
    }
  }

  /**
   * A string that is not a valid URL, such as "", throws while parsing and is ignored, so nothing
   * opens.
   */
  public static void openWebpage(String urlString) {
    try {
      java.net.URL url = new java.net.URL(urlString);
      openWebpage(url.toURI());
    } catch (Exception e) {
    }
  }

  /**
   * Rounds seconds up to whole days: 86400 gives 1, 86401 gives 2 and 0 gives 0.
   */
  public static long trialTimeLeftToDay(long sec) {
    long secOfDay = 24 * 60 * 60;
    long day = sec / secOfDay;
    long rest = sec % secOfDay;
    if (rest == 0) {
      return day;
    }
    return day + 1;
  }

  public static void main(String[] args) {

    // Prints 2, because one day plus one second rounds up.
    System.out.println(trialTimeLeftToDay(24 * 60 * 60 + 1));

    String text = "userx. abc. ABC. xxx";
    // Prints 4, because the text has no trailing dot and so no empty last piece.
    List<String> pieces = Utils.splitString(text, "\\.", true);
    System.out.println(pieces.size());

    try {
      openWebpage("");
    } catch (Exception e) {
    }

    try {
      // Any failure of AppConfig.initApp is logged, and the demo still goes on to mixSentence,
      // which reads AppConfig.dictionary.
      AppConfig.initApp();
    } catch (Exception ex) {
      java.util.logging.Logger.getLogger(Utils.class.getName()).log(Level.SEVERE, null, ex);
    }
    String s = "It's ab \" aa \" It is, It's, in the! xxxx in the It's xxxzz It's rather";
    System.out.println("KQ: " + Utils.mixSentence(s));
  }
}
