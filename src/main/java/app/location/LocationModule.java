package app.location;

public interface LocationModule {}
