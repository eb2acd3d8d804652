package common.net.spider;

public interface LinkObjectStream {
  void write (Link oLnk);      
} // интерфейс нужен тчобы сделать механизм работы с конкретно объектом отвязанным.
