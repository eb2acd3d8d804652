/*
 * Collects every Link written to it in two parallel lists, one of paths and one of Link objects;
 * the getters return those live lists, so callers who edit them change the stored state.
 */
package common.net.spider;

import java.util.ArrayList;

public class ConsoleStream implements LinkObjectStream {

        ArrayList<String> lsLinks = new ArrayList<String>();
        ArrayList<Link> loLinks = new ArrayList<Link>();

       public void write(Link currentLink) {
           lsLinks.add(currentLink.getPath());
           loLinks.add(currentLink);
       }
       
       public ArrayList<String> getList(){
    	   return lsLinks;
       }
       
       public ArrayList<Link> readLinks(){
    	   return loLinks;
       }
       
}
