package common.net.spider;

import common.utils.FileUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import javax.swing.text.html.parser.ParserDelegator;

public class Spider {

    /**
     * спайдер
     * открываем соединение с урл
     * @param sUrl url-адрес страницы
     * @param sCookies cookie, можно пустой
     * @return входной поток страницы
     */

    public InputStream openConnection(String sUrl, String sCookies)
            throws IOException {
        URL oPageUrl = new URL(sUrl);
        URLConnection oURLConn = oPageUrl.openConnection();
        if (!sCookies.equalsIgnoreCase("")) {
            oURLConn.setRequestProperty("Cookie", sCookies);
            oURLConn.connect();
        }
        return oURLConn.getInputStream();
    }

    /**
     * получаем линки страницы 
     * @param connectionStream - входящий поток страницы
     * @return лист линков
     * @throws MalformedURLException
     * @throws IOException
     */

    public ArrayList<Link> getPageLinks(InputStream connectionStream) throws MalformedURLException, IOException {
        //ConsoleStream создает объект, в котором собраны списки
         ConsoleStream oConsole = new ConsoleStream();
         new ParserDelegator().parse(new InputStreamReader(connectionStream), new LinkCollector(oConsole), true);
         return oConsole.readLinks();
    }

    /**
     * получаем исходный html страницы по урл
     * @param sUrl url-адрес страницы
     * @param sCookies cookie, можно пустой
     * @return исходный текст страницы без переводов строк
     */

    public String getHtmlSource(String sUrl, String sCookies) throws IOException {

        String sInputLine = null;
        String sOutSrc = "";
        URL oPageUrl = new URL(sUrl);

        URLConnection oURLConn = oPageUrl.openConnection();
        if (!sCookies.equalsIgnoreCase("")) {
            oURLConn.setRequestProperty("Cookie", sCookies);
            oURLConn.connect();
        }

        BufferedReader oBRInStream = new BufferedReader(new InputStreamReader(oURLConn.getInputStream()));

        try {
            while ((sInputLine = oBRInStream.readLine()) != null)
                sOutSrc += sInputLine;
        } finally {
            oBRInStream.close();
        }
        return sOutSrc;
    } // end of getHtmlSource

    /**
     * @param args the command line arguments: the start URL
     */
    public static void main(String[] args) throws IOException {
        ArrayList<String> lsAllLinks = new ArrayList<String>();
        try {
            Spider oS = new Spider();

            lsAllLinks = oS.getAllLinks(args.length > 0 ? args[0] : "http://spider-start.example/");
            FileUtils.writeToFile("ListOfLinks.txt", lsAllLinks);

        } catch (Exception oEx) {
            FileUtils.writeToFile("ListOfLinks.txt", lsAllLinks);
            oEx.printStackTrace();
        }
    }// end of main

    public ArrayList<String> getAllLinks(String sStartUrl)throws MalformedURLException, IOException{
        return getAllLinks(sStartUrl, Integer.MAX_VALUE);

    }//end of getAllLinks(String)

    /**
     * обходим сайт до заданной глубины, каждую новую ссылку один раз
     * @param sStartUrl - url-адрес начальной страницы
     * @param iCriticalDeep - глубина: уровень 1 - ссылки начальной страницы,
     * уровень 2 - ссылки страниц уровня 1, и т.д.
     * @return начальный url и все ссылки до уровня iCriticalDeep, в порядке нахождения
     */
    public ArrayList<String> getAllLinks(String sStartUrl, int iCriticalDeep)throws MalformedURLException, IOException {
        ArrayList<String> lsBaseLinksList = new ArrayList<String>();//начальный ур, все линки последовательно заносим в в массив 
        lsBaseLinksList.add(sStartUrl);
        int iDeep = 1; // уровень ссылок страницы, которую читаем
        int iLevelEnd = 1; // конец уровня этой страницы в списке
        for (int i = 0; i < lsBaseLinksList.size(); i++) {
            if (i == iLevelEnd) {
                iDeep++;
                iLevelEnd = lsBaseLinksList.size();
            }
            if (iDeep > iCriticalDeep) {
                break;
            }
            try {
                for (String sLink : getPageLinks(lsBaseLinksList.get(i))) {
                    if (!lsBaseLinksList.contains(sLink)) {
                        lsBaseLinksList.add(sLink);
                    }
                }
            } catch (IOException oEx) {
                // страница не открывается: ссылка остается в списке, по ней не идем
                System.err.println("Can't read " + lsBaseLinksList.get(i) + ": " + oEx);
            }
        }
        return lsBaseLinksList;
    }

    /**
     * получаем линки страницы перечнем
     * @param sPageUrl - url-адрес страницы
     * @return лист линков
     * @throws MalformedURLException
     * @throws IOException
     */

    public ArrayList<String> getPageLinks(String sPageUrl)
            throws MalformedURLException, IOException {
        ConsoleStream oConsole = new ConsoleStream();
        // объект ConsoleStream (имплементация LinkObjectStream) нужен для связи
        // между классом парсера и паука
        ArrayList<String> lsLinks = new ArrayList<String>();

        try (InputStreamReader oReader = new InputStreamReader(new URL(sPageUrl).openStream())) {
            new ParserDelegator().parse(oReader, new LinkCollector(oConsole), true);
        }
        lsLinks = oConsole.getList();
        // убираем javascript-ссылки
        lsLinks = Filter.jsLinks(lsLinks);
        // относительные ссылки - от адреса страницы
        for (int i = 0; i < lsLinks.size(); i++) {
            lsLinks.set(i, new URL(new URL(sPageUrl), lsLinks.get(i)).toString());
        }

        return lsLinks;
    }
}
